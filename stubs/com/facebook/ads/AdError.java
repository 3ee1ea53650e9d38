// Stand-in for the Facebook Audience Network ad error. The stand-ins only ever report no fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The error passed to AdListener.onError: here always "no fill".
 */
public class AdError {

    /**
     * Reports one no-fill error for ad to listener (if any), later on the main looper, never
     * from inside this call.
     */
    static void postNoFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Carries no code or message, unlike the library's AdError.
                    listener.onError(ad, new AdError());
                }
            }
        });
    }
}
