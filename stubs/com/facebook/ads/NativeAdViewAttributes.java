// Stand-in for the Facebook Audience Network native ad view settings.
package com.facebook.ads;

/**
 * Colour settings for a rendered native ad: accepted and ignored.
 */
public class NativeAdViewAttributes {

    public NativeAdViewAttributes setBackgroundColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        return this;
    }
}
