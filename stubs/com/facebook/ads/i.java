// Stand-in for the Facebook Audience Network interstitial listener (obfuscated form).
package com.facebook.ads;

/**
 * Listener of the interstitial h. With these stand-ins only a(ad, error) is ever called, once per
 * load, posted to the main looper.
 */
public interface i {

    /** The ad loaded. */
    void a(a_2 ad);

    /** The ad failed to load. */
    void a(a_2 ad, b_2 error);

    void b(a_2 ad);

    void c(a_2 ad);

    void d(a_2 ad);

    void e(a_2 ad);
}
