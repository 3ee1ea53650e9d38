// Stand-in for the Facebook Audience Network ad listener.
package com.facebook.ads;

/**
 * Listener of NativeAd. With these stand-ins only onError is ever called, once per load, posted
 * to the main looper.
 */
public interface AdListener {

    /** The ad loaded. */
    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void onError(Ad ad, AdError error);
}
