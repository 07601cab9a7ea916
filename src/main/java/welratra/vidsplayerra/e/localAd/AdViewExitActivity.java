/*
 * Shows an exit screen with a four-column grid of promoted apps from MyApplication.adItems and two
 * image buttons. Tapping a grid cell opens that app's store page, and the no button returns to
 * TapToStartActivity. The yes button, once armed, opens a full-screen dialog that loads one native
 * ad chosen by AdConfig.checkAd: an AdMob app-install ad through populateAdmobView, or a Facebook
 * ad through loadFbAd and then bindFbAd. The dialog's own yes label closes the app's screens. The
 * back key is ignored both on this screen and inside the dialog.
 */
package welratra.vidsplayerra.e.localAd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import welratra.vidsplayerra.e.MyApplication;
import welratra.vidsplayerra.e.R;

public class AdViewExitActivity extends Activity {

    private Context context;
    RecyclerView adRecyclerView;
    ImageView yesButton;
    ImageView noButton;
    /**
     * Kept in a field so the load callback can tell whether the ad that finished is still the
     * current one; each call to loadFbAd replaces it.
     */
    private NativeAd nativeAd;
    private LinearLayout adContainer;
    /**
     * Set by bindFbAd; fbAdUnit is the inflated ad layout that is later registered with the
     * Facebook SDK as the tracked ad view.
     */
    private LinearLayout fbAdUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.adview_layout_exit);
        context = this;
        // The grid is built only when adItems exists and has at least one entry; otherwise the
        // RecyclerView gets no layout manager, adapter or click listener.
        if (MyApplication.adItems != null) {
            if (MyApplication.adItems.size() > 0) {
                setupTrendingList();
            }
        }
        yesButton = (ImageView) findViewById(R.id.exit_yes);
        noButton = (ImageView) findViewById(R.id.exit_no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // The first tap only arms the button; the exit dialog shows on the next tap.
                yesButton.setOnClickListener(
                        new View.OnClickListener() {
                            @SuppressLint("NewApi")
                            public void onClick(View v) {

                                // A new dialog with a fresh ad request is built on every tap after
                                // the first, so each such tap starts another ad load.
                                final Dialog dialog = new Dialog(AdViewExitActivity.this, android.R.style.Theme_Translucent);
                                DisplayMetrics display = new DisplayMetrics();
                                AdViewExitActivity.this.getWindowManager().getDefaultDisplay().getMetrics(display);
                                double displayHeight = display.heightPixels;
                                double displayWidth = display.widthPixels;
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                                dialog.getWindow().getAttributes().windowAnimations =
                                        R.style.PauseDialogAnimation;
                                dialog.setContentView(R.layout.video_player_s_dialog_exit);
                                // Sizes the dialog to the whole display; the 1.0 factors keep it
                                // at exactly screen size, e.g. 1080 by 1920 pixels.
                                dialog.getWindow().setLayout((int) (displayWidth * 1.0), (int) (displayHeight * 1.0));
                                dialog.setCanceledOnTouchOutside(true);

                                // Only the exact strings "admob" and "fb" load an ad; any other
                                // value shows the dialog with its ad placeholders empty.
                                if (AdConfig.checkAd.equals("admob")) {
                                    // Initialization runs again each time the dialog is built,
                                    // before the loader is created.
                                    MobileAds.initialize(AdViewExitActivity.this, AdConfig.admobAppId);
                                    com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(
                                            AdViewExitActivity.this, AdConfig.admobNativeId);
                                    builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {

                                        @Override
                                        public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                                            // The placeholder is looked up in the dialog, not the
                                            // activity, because the ad is drawn in the dialog's
                                            // layout.
                                            FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.fl_adplaceholder);
                                            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                                                    .inflate(R.layout.admob_big_native, null);
                                            populateAdmobView(appInstallAd, adView);
                                            // Clearing first keeps a single ad view in the
                                            // placeholder if the load callback arrives more than
                                            // once.
                                            frameLayout.removeAllViews();
                                            frameLayout.addView(adView);
                                        }

                                    });
                                    // Load failures are ignored, which leaves the placeholder as
                                    // the layout defines it.
                                    com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                        }
                                    }).build();
                                    adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                                } else if (AdConfig.checkAd.equals("fb")) {
                                    loadFbAd(dialog);
                                }

                                dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                                        // Returning true for the back key consumes it, so the
                                        // dialog cannot be dismissed that way; other keys return
                                        // false and get default handling.
                                        return keyCode == KeyEvent.KEYCODE_BACK;
                                    }
                                });

                                TextView yes = (TextView) dialog.findViewById(R.id.final_yes);
                                yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // finishAffinity closes this activity and the ones below
                                        // it in the task that share its affinity.
                                        finishAffinity();
                                    }
                                });
                                dialog.show();
                            }
                        });
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent screen1 = new Intent(AdViewExitActivity.this,
                        TapToStartActivity.class);
                // With CLEAR_TOP, when TapToStartActivity is already in the task, every activity
                // above it, this one included, is finished; otherwise it is simply started on top.
                screen1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(screen1);
            }
        });
    }

    /**
     * Starts an asynchronous Facebook native load; the ad is drawn only from onAdLoaded, and an
     * error leaves the dialog without an ad.
     */
    private void loadFbAd(final Dialog materialDialog) {

        nativeAd = new NativeAd(AdViewExitActivity.this, AdConfig.fbNativeAd);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Skips stale callbacks: if loadFbAd ran again, the field holds a newer ad, and
                // this older one is not bound.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                bindFbAd(nativeAd, materialDialog);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Inflates fb_ad_unit into native_ad_container1 and adds the AdChoices badge. It then copies
     * the ad's texts into views found in the dialog and hands those views to the SDK for click
     * tracking.
     */
    private void bindFbAd(final NativeAd nativeAd, final Dialog materialDialog) {

        // Unregistering first detaches the ad from any views it was bound to earlier, before it is
        // bound to the new ones.
        nativeAd.unregisterView();

        adContainer = (LinearLayout) materialDialog.findViewById(R.id.native_ad_container1);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the container's layout params apply; the view is
        // then added explicitly.
        fbAdUnit = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, adContainer, false);
        adContainer.addView(fbAdUnit);

        LinearLayout nativeAdContainer = (LinearLayout) materialDialog.findViewById(R.id.native_ad_container1);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        // Index 0 places the AdChoices badge ahead of the ad unit that was just added to the same
        // container.
        nativeAdContainer.addView(adChoicesView, 0);

        // Dialog lookups search the whole dialog view tree, which includes the ad unit added
        // above.
        AdIconView adIconView = (AdIconView) materialDialog.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) materialDialog.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) materialDialog.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) materialDialog.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) materialDialog.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) materialDialog.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) materialDialog.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button take taps; the media and icon views are
        // passed to the SDK separately below.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registration comes last, after the texts are set, and makes fbAdUnit the tracked ad view
        // together with its media and icon views.
        nativeAd.registerViewForInteraction(
                fbAdUnit,
                nativeAdMedia,
                adIconView,
                clickableViews);
    }

    /**
     * Each asset view is first assigned its role on adView and then filled from the ad; optional
     * assets that are null are hidden.
     */
    private void populateAdmobView(NativeAppInstallAd appInstallAd,
                                   NativeAppInstallAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView)adView.getHeadlineView()).setText(appInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(appInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(appInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());

        // Only the first image is shown; with an empty list the image view keeps what the layout
        // gives it.
        List<com.google.android.gms.ads.formats.NativeAd.Image> images = appInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // A missing price, store or rating makes its view INVISIBLE, which keeps its space; a
        // present value is filled in and the view is made VISIBLE.
        if (appInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(appInstallAd.getPrice());
        }

        if (appInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(appInstallAd.getStore());
        }

        // A non-null rating is converted from Double to float for the RatingBar, e.g. 4.5 becomes
        // 4.5f.
        if (appInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(appInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is assigned and filled, so the ad is attached to a
        // complete view.
        adView.setNativeAd(appInstallAd);
    }

    /**
     * Builds a fixed-size grid backed by an ExitAdapter over MyApplication.adItems. A click on any
     * cell opens the tapped app's store page.
     */
    private void setupTrendingList() {
        adRecyclerView = (RecyclerView) findViewById(R.id.ad_recycle_view_trending);
        adRecyclerView.setHasFixedSize(true);
        adRecyclerView.setLayoutFrozen(true);
        // Four columns: 10 items lay out as rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        adRecyclerView.setLayoutManager(layoutManager);
        ExitAdapter mAdapters = new ExitAdapter(context);
        adRecyclerView.setAdapter(mAdapters);
        // The click position indexes the same adItems list the adapter binds from, so position 3
        // opens the store page of the fourth cell's app.
        ItemClickSupport.attachTo(adRecyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, int position, View v) {
                        openPlayStore(MyApplication.adItems.get(position).getAppName(),
                                MyApplication.adItems.get(position).getPackageName());
                    }
                }
        );
    }

    /**
     * Tries the market scheme first; if no installed app handles it, ActivityNotFoundException
     * falls back to the store's web page over http. Only adCode, the package name, goes into
     * either URI.
     */
    private void openPlayStore(String adName, String adCode) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adCode)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + adCode)));
        }
    }

    /**
     * Does not call super, so the back key leaves this screen in place and the buttons are the
     * only way out.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Reads MyApplication.adItems directly on every count and bind, so the grid shows the list as
     * it is at layout time.
     */
    public class ExitAdapter extends RecyclerView.Adapter<AdViewHolder> {
        Context context;

        @Override
        public void onBindViewHolder(AdViewHolder holder, int position) {
            bindItemView(holder, position);
        }

        @Override
        public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        ExitAdapter(Context mContext) {
            context = mContext;
        }

        public AdViewHolder createItemView(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches item views
            // itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem_exit, parent, false);
            return new AdViewHolder(v);
        }

        public void bindItemView(AdViewHolder holder, int position) {
            // Any exception thrown while starting the image load is swallowed, so a bad icon entry
            // leaves the cell without an icon while its name is still set.
            try {
                Picasso.get().load(MyApplication.adItems.get(position).getAppIcon()).into(holder.icon);
            } catch (Exception e) {
            }
            holder.title.setText(MyApplication.adItems.get(position).getAppName());
            // setTextSize takes scaled pixels here, so the title is 11sp.
            holder.title.setTextSize(11);
            // Selection lets the title scroll when its layout uses marquee ellipsizing, which
            // needs a selected view.
            holder.title.setSelected(true);
        }

        @Override
        public int getItemCount() {
            // The same list backs the click handler, so counts and positions agree.
            return MyApplication.adItems.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
