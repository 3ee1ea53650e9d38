// Stand-in for the Facebook Audience Network native ad view settings (obfuscated form).
package com.facebook.ads;

/**
 * Colour settings for a rendered native ad: accepted and ignored.
 */
public class m {

    public m a(int color) {
        return this;
    }

    public m b(int color) {
        return this;
    }

    public m c(int color) {
        return this;
    }
}
