// Stand-in for the Facebook Audience Network ad type: an ad as callbacks see it.
package com.facebook.ads;

/**
 * An ad, as passed to AdListener. NativeAd is an ad.
 */
public interface Ad {
}
