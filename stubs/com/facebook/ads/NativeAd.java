// Stand-in for the Facebook Audience Network native ad: it never fills. Every load reports a
// no-fill error to the listener, posted to the main looper.
package com.facebook.ads;

import android.content.Context;

/**
 * Native ad that never fills: loadAd() reports no fill to the listener.
 */
public class NativeAd implements Ad {
    private AdListener listener;

    /**
     * Both arguments are ignored; the library requests ads for this placement.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads: reports one no-fill error to the listener. */
    public void loadAd() {
        AdError.postNoFill(this, listener);
    }
}
