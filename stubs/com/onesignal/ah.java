// Stand-in for the OneSignal push notification SDK entry point (obfuscated form): nothing is
// registered.
package com.onesignal;

import android.content.Context;

/**
 * Push notification set-up that does nothing.
 */
public class ah {

    /** How a notification shows while the app is open. */
    public enum k {
        Notification
    }

    private ah() {
    }

    /** Starts the set-up for this context. */
    public static Builder b(Context context) {
        return new Builder();
    }

    /** Set-up options: accepted and ignored. */
    public static class Builder {

        private Builder() {
        }

        public Builder a(k display) {
            return this;
        }

        public Builder a(boolean option) {
            return this;
        }

        /** Finishes the set-up: does nothing. */
        public void a() {
        }
    }
}
