// Stand-in for the AdMob ad listener (obfuscated form): callers override its methods and call
// super.
package com.google.android.gms.ads;

/**
 * Listener of the interstitial f. Its methods do nothing, and the stand-in never calls them.
 */
public class a_2 {

    /** The ad failed to load with this error code. */
    public void a(int errorCode) {
    }

    public void b() {
    }

    /** The ad was closed. */
    public void c() {
    }
}
