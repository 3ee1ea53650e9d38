// Stand-in for Firebase Analytics: nothing is recorded.
package com.google.firebase.analytics;

import android.content.Context;

/**
 * Analytics that records nothing.
 */
public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
