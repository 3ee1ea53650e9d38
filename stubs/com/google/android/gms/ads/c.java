// Stand-in for the AdMob ad request and its builder (obfuscated form).
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing, since loads never complete.
 */
public class c {

    private c() {
    }

    /** Builds a c. */
    public static class a_2 {

        /** Adds a test device: ignored. */
        public a_2 b(String deviceId) {
            return this;
        }

        public c a() {
            return new c();
        }
    }
}
