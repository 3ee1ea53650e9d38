// Stand-in for the Facebook Audience Network banner ad size (obfuscated form).
package com.facebook.ads;

/**
 * Banner size. The size is ignored by the empty AdView.
 */
public enum e {
    c
}
