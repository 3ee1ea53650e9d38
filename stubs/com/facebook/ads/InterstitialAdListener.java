// Stand-in for the Facebook Audience Network interstitial listener.
package com.facebook.ads;

/**
 * Listener of InterstitialAd. With these stand-ins only onError is ever called, once per load,
 * posted to the main looper.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
