/*
 * Application subclass that sets up multidex and push notifications at startup, then posts this
 * app's package name to a remote ad service. A successful JSON reply becomes a static list of
 * AppItem records, and the first record's AdMob identifiers are copied into AdConfig. Callers that
 * want the outcome register an AdLoadListener through loadAds, which stores it in a single field
 * and starts a fresh request; every response handler reads that field when it fires.
 */
package welratra.vidsplayerra.e;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.onesignal.OneSignal;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import welratra.vidsplayerra.e.localAd.AdConfig;

public class MyApplication extends Application {
    /**
     * One client serves every request, both the one started from onCreate and any started by
     * loadAds.
     */
    AsyncHttpClient httpClient = new AsyncHttpClient();
    private int successCode;
    /**
     * Null until loadAds is called; only the most recent listener is kept, and handlers check it
     * for null before each callback.
     */
    private AdLoadListener listener;

    /**
     * Static so other classes can read it without the Application instance; each successful reply
     * assigns a new list rather than clearing this one.
     */
    public static ArrayList<AppItem> adItems = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load when later
        // startup code needs them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any exception from push setup is swallowed so the ad request below still runs.
        try {
            OneSignal.startInit(this)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                    .unsubscribeWhenNotificationsAreDisabled(true)
                    .init();
        } catch (Exception e) {
        }
        // No listener is set at this point; if loadAds registers one before this reply arrives,
        // that listener is notified by this request too.
        requestAds();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public static class AppItem {
        String privacyPolicy;
        String moreApps;
        String appName = "";
        String packageName = "";
        String appIcon = "";

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getPrivacyPolicy() {
            return privacyPolicy;
        }

        public void setPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
        }

        public void setMoreApps(String moreApps) {
            this.moreApps = moreApps;
        }
    }

    // Fetches the ad list for this package; the first entry also supplies the AdMob ids.
    public void requestAds() {
        RequestParams rparams = new RequestParams();
        rparams.put("packagename", getApplicationContext().getPackageName());
        httpClient.post("https://www.adservice.example/localadservice/getalladsnew.php", rparams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                adItems = new ArrayList<>();
                Log.e("Response : ", response.toString());
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(String.valueOf(response));
                    // getInt throws when success is absent or not numeric, which lands in the
                    // catch and reports failure.
                    successCode = jsonObj.getInt("success");
                    if (successCode == 1) {
                        JSONArray jsonArry = jsonObj.getJSONArray("data");
                        for (int i = 0; i < jsonArry.length(); i++) {
                            JSONObject catObj = jsonArry.getJSONObject(i);
                            // Every key is read with getString, so one missing field throws and
                            // stops the loop; items added earlier stay in adItems, and AdConfig
                            // keeps any ids already set from entry 0.
                            String appName = catObj.getString("app_name");
                            String packageName = catObj.getString("package_name");
                            String appIcon = catObj.getString("app_icon");
                            String privacyPolicy = catObj.getString("privacypolicy");
                            String moreApps = catObj.getString("moreapps");
                            String admobInter = catObj.getString("admob_inter");
                            String admobBanner = catObj.getString("admob_banner");
                            String admobNative = catObj.getString("admob_native");
                            String admobAppid = catObj.getString("admob_appid");
                            AppItem appItem = new AppItem();
                            appItem.setAppName(appName);
                            appItem.setPackageName(packageName);
                            appItem.setAppIcon(appIcon);
                            appItem.setPrivacyPolicy(privacyPolicy);
                            appItem.setMoreApps(moreApps);

                            // Only the first entry's AdMob ids are used; with an empty data array
                            // AdConfig is left as it was and adsLoaded is not set, yet onAdsLoaded
                            // still fires.
                            if (i == 0) {
                                AdConfig.admobInterstitialId = admobInter;
                                AdConfig.bannerId = admobBanner;
                                AdConfig.admobNativeId = admobNative;
                                AdConfig.admobAppId = admobAppid;
                                AdConfig.adsLoaded = true;
                            }
                            adItems.add(appItem);
                        }
                        if (listener != null)
                            listener.onAdsLoaded();
                    } else if (listener != null) {
                        listener.onAdsFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null)
                        listener.onAdsFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("Response : ", responseString);
                if (listener != null)
                    listener.onAdsFailed();
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
                // The listener hears a failure on every retry attempt, so it may get onAdsFailed
                // before a later onAdsLoaded for the same request.
                if (listener != null)
                    listener.onAdsFailed();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                super.onFailure(statusCode, headers, throwable, response);
                if (listener != null)
                    listener.onAdsFailed();
            }
        });
    }

    public interface AdLoadListener {
        void onAdsFailed();

        void onAdsLoaded();
    }

    /**
     * Each call starts a new request, so calling it twice notifies the latest listener once per
     * request that completes.
     */
    public void loadAds(AdLoadListener listener) {
        this.listener = listener;
        requestAds();
    }
}
