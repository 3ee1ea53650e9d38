// Stand-in for the Facebook Audience Network interstitial: it never fills. Every load reports a
// no-fill error to the listener, posted to the main looper.
package com.facebook.ads;

import android.content.Context;

/**
 * Interstitial ad that never fills: loadAd() reports no fill, isAdLoaded() answers false and
 * show() does nothing.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * Both arguments are ignored; the library requests ads for this placement id.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads: reports one no-fill error to the listener. */
    public void loadAd() {
        AdError.postNoFill(this, listener);
    }

    /** Whether an ad is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad: there is none, so nothing happens. */
    public boolean show() {
        return false;
    }
}
