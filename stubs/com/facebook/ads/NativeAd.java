// Stand-in for Facebook Audience Network's native ad, an ad service that can't be had here. It uses
// no network: a load answers later on the main thread, with a plain ad for a non-empty placement id
// and a load error for an empty one; registering views fills the media and icon with solid colours.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener adListener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    adListener.onError(NativeAd.this, new AdError());
                } else {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
    }

    /**
     * The view and clickableViews are ignored, so onAdClicked and onLoggingImpression are never
     * called, unlike the Audience Network SDK, which tracks clicks and impressions on the
     * registered views.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView,
                                           List<View> clickableViews) {
        mediaView.setBackgroundColor(Color.LTGRAY);
        adIconView.setBackgroundColor(Color.BLUE);
    }

    public String getAdvertiserName() {
        return "Plain ad";
    }

    public String getAdBodyText() {
        return "An ad stand-in";
    }

    public String getAdSocialContext() {
        return "";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }
}
