// Stand-in for the Facebook Audience Network native ad view renderer (obfuscated form).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Renders a native ad: here a plain empty view.
 */
public class l {

    /** Height of the rendered native ad. */
    public enum a_2 {
        HEIGHT_120, HEIGHT_300, HEIGHT_400
    }

    private l() {
    }

    public static View a(Context context, k ad, a_2 height) {
        return new View(context);
    }
}
