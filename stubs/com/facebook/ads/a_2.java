// Stand-in for the Facebook Audience Network ad type (obfuscated form): an ad as callbacks see it.
package com.facebook.ads;

/**
 * An ad, as passed to the listeners. The interstitial h and the native ad k are ads.
 */
public interface a_2 {
}
