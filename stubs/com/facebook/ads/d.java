// Stand-in for the Facebook Audience Network ad settings (obfuscated form).
package com.facebook.ads;

/**
 * Ad settings: nothing to set.
 */
public class d {

    private d() {
    }

    /** Registers a test device: does nothing. */
    public static void a(String deviceId) {
    }
}
