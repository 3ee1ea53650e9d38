// Stand-in for the Facebook Audience Network native ad view renderer.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Renders a native ad: here a plain empty view.
 */
public class NativeAdView {

    /** Height of the rendered native ad. */
    public enum Type {
        HEIGHT_120, HEIGHT_300, HEIGHT_400
    }

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd ad, Type type) {
        // The ad and type are ignored.
        return new View(context);
    }
}
