// Stand-in for AdMob's native ad image, an ad service that can't be had here.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {

    /**
     * Only the drawable is kept, whereas AdMob's image also gives a URI and a scale.
     */
    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
