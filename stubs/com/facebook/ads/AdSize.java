// Stand-in for the Facebook Audience Network banner ad size.
package com.facebook.ads;

/**
 * Banner size. The size is ignored by the empty AdView.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
