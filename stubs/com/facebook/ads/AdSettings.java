// Stand-in for the Facebook Audience Network ad settings.
package com.facebook.ads;

/**
 * Ad settings: nothing to set.
 */
public class AdSettings {

    private AdSettings() {
    }

    /** Registers a test device: does nothing. */
    public static void addTestDevice(String deviceId) {
    }
}
