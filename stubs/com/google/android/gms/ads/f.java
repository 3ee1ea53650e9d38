// Stand-in for the AdMob interstitial (obfuscated form): a load never completes and never calls
// back, so no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Interstitial ad whose loads never complete: a() answers false and b() does nothing.
 */
public class f {

    public f(Context context) {
    }

    /** Sets the ad unit id: ignored. */
    public void a(String adUnitId) {
    }

    /** Loads an ad: never completes and never calls the listener. */
    public void a(c request) {
    }

    /** Sets the listener: never called. */
    public void a(a_2 listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the ad: there is none, so nothing happens. */
    public void b() {
    }
}
