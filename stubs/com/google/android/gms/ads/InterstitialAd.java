// Stand-in for AdMob's interstitial, an ad service that can't be had here. It uses no network: a
// load answers later on the main thread, with a plain ad for a non-empty ad unit id and a load error
// for an empty one; showing it reports it closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    adListener.onAdFailedToLoad(0);
                } else {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /** Shows the ad, which the user closes at once. */
    public void show() {
        // Nothing is drawn, and onAdClosed is called even when no ad has loaded, whereas AdMob
        // shows nothing then.
        adListener.onAdClosed();
    }
}
