// Stand-in for the AdMob ad request and its builder.
package com.google.android.gms.ads;

/**
 * An ad request; it carries nothing, since loads never complete.
 */
public class AdRequest {

    private AdRequest() {
    }

    /** Builds an AdRequest. */
    public static class Builder {

        /** Adds a test device: ignored. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
