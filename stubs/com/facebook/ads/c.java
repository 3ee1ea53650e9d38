// Stand-in for the Facebook Audience Network native ad listener (obfuscated form).
package com.facebook.ads;

/**
 * Listener of the native ad k. With these stand-ins only a(ad, error) is ever called, once per
 * load, posted to the main looper.
 */
public interface c {

    /** The ad loaded. */
    void a(a_2 ad);

    /** The ad failed to load. */
    void a(a_2 ad, b_2 error);

    void b(a_2 ad);

    void c(a_2 ad);
}
