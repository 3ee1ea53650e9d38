// Stand-in for the Facebook Audience Network interstitial: it never fills. Every load reports a
// no-fill error to the listener, posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Interstitial ad that never fills: loadAd() reports no fill, isAdLoaded() answers false and
 * show() does nothing.
 */
public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads: reports one no-fill error to the listener, later on the main looper, never from
     * inside this call.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError());
                }
            }
        });
    }

    /** Whether an ad is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad: there is none, so nothing happens. */
    public boolean show() {
        return false;
    }
}
