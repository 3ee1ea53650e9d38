// Stand-in for the Facebook Audience Network native ad (obfuscated form): it never fills.
// Every load reports a no-fill error to the listener, posted to the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Native ad that never fills: c() reports no fill to the listener.
 */
public class k implements a_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private c listener;

    public k(Context context, String placementId) {
    }

    public void a(c listener) {
        this.listener = listener;
    }

    /**
     * Loads: reports one no-fill error to the listener, later on the main looper, never from
     * inside this call.
     */
    public void c() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(k.this, new b_2());
                }
            }
        });
    }
}
