// Stand-in for the push service's SDK, which can't be had here: it keeps what it was given and
// sends nothing.
package com.onesignal;

import android.content.Context;

public class aj {
    public static Context context;
    public static l displayOption;
    public static boolean setting;
    public static boolean started;

    public enum l {
        Notification
    }

    public static Builder b(Context context) {
        aj.context = context;
        return new Builder();
    }

    public static class Builder {

        public Builder a(l displayOption) {
            aj.displayOption = displayOption;
            return this;
        }

        public Builder a(boolean setting) {
            aj.setting = setting;
            return this;
        }

        public void a() {
            started = true;
        }
    }
}
