// Stand-in for the Facebook Audience Network interstitial (obfuscated form): it never fills.
// Every load reports a no-fill error to the listener, posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Interstitial ad that never fills: a() reports no fill, b() answers false, c() does nothing.
 */
public class h implements a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private i listener;

    public h(Context context, String placementId) {
    }

    public void a(i listener) {
        this.listener = listener;
    }

    /**
     * Loads: reports one no-fill error to the listener, later on the main looper, never from
     * inside this call.
     */
    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(h.this, new b_2());
                }
            }
        });
    }

    /** Whether an ad is loaded: never. */
    public boolean b() {
        return false;
    }

    /** Shows the ad: there is none, so nothing happens. */
    public void c() {
    }
}
