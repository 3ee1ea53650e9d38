// Stand-in for the Facebook Audience Network native ad: it never fills. Every load reports a
// no-fill error to the listener, posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Native ad that never fills: loadAd() reports no fill to the listener.
 */
public class NativeAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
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
                    listener.onError(NativeAd.this, new AdError());
                }
            }
        });
    }
}
