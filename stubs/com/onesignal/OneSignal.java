// Stand-in for the OneSignal push notification SDK entry point: nothing is registered.
package com.onesignal;

import android.content.Context;

/**
 * Push notification set-up that does nothing.
 */
public class OneSignal {

    /** How a notification shows while the app is open. */
    public enum OSInFocusDisplayOption {
        Notification
    }

    private OneSignal() {
    }

    /** Starts the set-up for this context. */
    public static Builder startInit(Context context) {
        // The context is ignored; the SDK uses it to register the device for push.
        return new Builder();
    }

    /** Set-up options: accepted and ignored. */
    public static class Builder {

        private Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /** Finishes the set-up: does nothing. */
        public void init() {
        }
    }
}
