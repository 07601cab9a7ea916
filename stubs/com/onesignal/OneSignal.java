// Stand-in for the push service's SDK, which can't be had here: it keeps what it was given and
// sends nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Context context;
    public static OSInFocusDisplayOption displayOption;
    public static boolean unsubscribeWhenNotificationsAreDisabled;
    public static boolean started;

    public enum OSInFocusDisplayOption {
        /**
         * Only Notification is offered, whereas the real SDK's enum also has None and InAppAlert.
         */
        Notification
    }

    public static Builder startInit(Context context) {
        OneSignal.context = context;
        return new Builder();
    }

    public static class Builder {

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            OneSignal.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            OneSignal.unsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
            started = true;
        }
    }
}
