// Stand-in for the AdMob interstitial: a load never completes and never calls back, so no ad is
// ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Interstitial ad whose loads never complete: isLoaded() answers false and show() does nothing.
 */
public class InterstitialAd {

    /**
     * The context is ignored; the library keeps it to load and show ads.
     */
    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id: ignored. */
    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad: never completes and never calls the listener. */
    public void loadAd(AdRequest request) {
    }

    /** Sets the listener: never called. */
    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad: there is none, so nothing happens. */
    public void show() {
    }
}
