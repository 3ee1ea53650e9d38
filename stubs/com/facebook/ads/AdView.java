// Stand-in for the Facebook Audience Network banner view: an empty view that never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Banner ad: an empty view; loadAd() loads nothing.
 */
public class AdView extends View {

    /**
     * The placement id and size are ignored, unlike in the library's AdView.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /** Loads the banner: does nothing. */
    public void loadAd() {
    }
}
