// Stand-in for the AdMob ad listener: callers override its methods and call super.
package com.google.android.gms.ads;

/**
 * Listener of InterstitialAd. Its methods do nothing, and the stand-in never calls them.
 */
public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
