// Stand-in for AdMob's native app install ad, an ad service that can't be had here: a plain ad with
// a headline, body, call to action and solid icon and image; no price, store or star rating.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.Collections;
import java.util.List;

public class NativeAppInstallAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    /** Headline. */
    public CharSequence b() {
        return "Plain ad";
    }

    /** Images. */
    public List<NativeAd.Image> c() {
        return Collections.singletonList(new NativeAd.Image(new ColorDrawable(Color.LTGRAY)));
    }

    /** Body. */
    public CharSequence d() {
        return "An ad stand-in";
    }

    /** Icon. */
    public NativeAd.Image e() {
        return new NativeAd.Image(new ColorDrawable(Color.BLUE));
    }

    /** Call to action. */
    public CharSequence f() {
        return "Install";
    }

    /** Star rating. */
    public Double g() {
        return null;
    }

    /** Store. */
    public CharSequence h() {
        return null;
    }

    /** Price. */
    public CharSequence i() {
        return null;
    }
}
