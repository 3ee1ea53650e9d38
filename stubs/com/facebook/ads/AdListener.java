// Stand-in for the Facebook Audience Network ad listener.
package com.facebook.ads;

/**
 * Listener of an ad. With these stand-ins only onError is ever called, once per load, posted
 * to the main looper.
 */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
