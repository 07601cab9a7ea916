/*
 * Runs the launch screen. After a fixed delay it checks connectivity and, when online, posts this
 * app's package name to a remote config service. It copies the returned ad ids and the chosen
 * network into AdConfig, then shows a splash interstitial from Facebook or AdMob. It starts
 * TapToStartActivity without animation and finishes itself in these cases: there is no network,
 * the request fails, the reply is not a success or names another network, or the interstitial
 * closes or fails. The showingAd layout is shown briefly between an ad loading and appearing.
 */
package welratra.vidsplayerra.e.localAd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import welratra.vidsplayerra.e.R;

public class Splash_Screen extends AppCompatActivity {

    private Context context;
    private Activity activity;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Holds the "success" value of the reply; only 1 leads to reading the data array.
     */
    int serverSuccess = 0;
    /**
     * The splash stays on screen for 4000 ms (4 s) before proceedToNext runs.
     */
    private final int delayMs = 4000;
    boolean localAdEnabled;
    /**
     * Overlay shown between an interstitial finishing its load and being displayed.
     */
    LinearLayout showingAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splace__screen);
        showingAdLayout = (LinearLayout) findViewById(R.id.showingAd);

        context = this;
        activity = this;

        // The Handler is created on the main thread in onCreate, so the delayed runnable runs
        // there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // On API levels above 21 the permissions are checked, yet both outcomes, and
                    // the branch for older levels, call proceedToNext; any exception is swallowed.
                    if (android.os.Build.VERSION.SDK_INT > 21) {
                        if (checkPermissions()) {
                            proceedToNext();
                        } else {
                            proceedToNext();
                        }
                    } else {
                        proceedToNext();
                    }
                } catch (Exception e) {
                }
            }
        }, delayMs);


    }

    public void proceedToNext() {
        // When online the config request decides what follows; when offline the splash skips ads
        // and goes straight to TapToStartActivity.
        if (isNetworkAvailable()) {
            try {
                fetchAdConfig();
            } catch (Exception e) {
            }
        } else {
            Intent intent = new Intent(Splash_Screen.this,
                    TapToStartActivity.class);
            // NO_ANIMATION makes the switch instant, and finish removes the splash so back does
            // not return to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
    }

    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // All three must hold: a network exists, is available and is connected; any exception
            // counts as offline.
            return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    private void fetchAdConfig() {
        RequestParams params = new RequestParams();
        // Sends the package name as the "packagename" form field; the success and failure
        // callbacks below decide where the app goes next.
        params.put("packagename", context.getPackageName());

        httpClient.post("http://ads.example/adservice/get_config.php", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("Response : ", response.toString());
                try {
                    // Re-parses the reply's text into a fresh object; a missing "success" or
                    // "data" key throws JSONException, which is caught below and leads on to
                    // TapToStartActivity.
                    JSONObject obj = new JSONObject(String.valueOf(response));
                    serverSuccess = obj.getInt("success");
                    if (serverSuccess == 1) {
                        JSONArray jsonArray = obj.getJSONArray("data");
                        // Every element overwrites the same AdConfig fields, so with two elements
                        // the second one's values remain.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Log.i("ARRAY : ", "" + object);
                            localAdEnabled = object.getBoolean("check_localad");
                            AdConfig.checkAd = object.getString("check_ad");
                            AdConfig.fbSplashInter = object.getString("fb_splash_inter");
                            AdConfig.fbSplashBanner = object.getString("fb_splash_banner");
                            AdConfig.fbTapToStartInter = object.getString("fb_taptostart_inter");
                            AdConfig.fbTapToStartBanner = object.getString("fb_taptostart_bannerad");
                            AdConfig.fbNativeAd = object.getString("fb_nativead");
                            AdConfig.fbVideoListInter = object.getString("fb_videolist_inter");
                            AdConfig.fbVideoPlayInter = object.getString("fb_videoplay_inter");
                        }

                        // Only "admob" and "fb" start an interstitial; otherwise the splash moves on below.
                        if (AdConfig.checkAd.equals("admob")) {
                            // Returning skips the navigation below, because the interstitial's
                            // listener moves on once the ad closes or fails.
                            loadAdmobInterstitial();
                            return;
                        } else if (AdConfig.checkAd.equals("fb")) {
                            loadFacebookInterstitial();
                            return;
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("JSONException : ", "finish" + e.getMessage());
                }
                // Reached when success is not 1, when check_ad names neither network, or after a
                // JSONException.
                Intent intent = new Intent(Splash_Screen.this, TapToStartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String remote, Throwable exc) {
                // A failed request skips ads and moves on, logging the error after finishing.
                Intent intent = new Intent(Splash_Screen.this, TapToStartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                Log.e("onFailure : ", "Response is " + exc.getMessage());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // The client reports an unreachable server here, with no reply: move on the same way.
                onFailure(statusCode, headers, (String) null, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure and only logs the network choice.
                Log.e("onFinish AD : ", "finish " + AdConfig.checkAd);

            }
        });

    }

    public void loadFacebookInterstitial() {
        // Uses the Facebook id from the reply; the listener moves to TapToStartActivity when the
        // ad is dismissed or reports an error.
        interstitialAd = new InterstitialAd(getApplicationContext(), AdConfig.fbSplashInter);
        interstitialAd.loadAd();
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Intent intent = new Intent(Splash_Screen.this, TapToStartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                    // Cleared after dismissal so the activity no longer refers to the shown ad.
                    interstitialAd = null;
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Intent intent = new Intent(Splash_Screen.this, TapToStartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The overlay stays for 2000 ms (2 s) before the ad is shown over it; the
                    // AdMob path below waits 1000 ms instead.
                    showingAdLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showingAdLayout.setVisibility(View.GONE);
                            interstitialAd.show();
                        }
                    }, 2000);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        } catch (Exception e) {
            Log.d("Chack290", "Error Aave Che");
        }
    }

    private void loadAdmobInterstitial() {
        try {
            // The AdMob ids are read from AdConfig as they stand; the config reply sets only
            // check_ad and the Facebook ids.
            MobileAds.initialize(this, AdConfig.admobAppId);
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            admobInterstitial.setAdUnitId(AdConfig.admobInterstitialId);
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            admobInterstitial.loadAd(adRequest);
            admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdLoaded() {
                    showingAdLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showingAdLayout.setVisibility(View.GONE);
                            admobInterstitial.show();
                        }
                    }, 1000);
                }

                public void b() {

                }

                @Override
                public void onAdClosed() {
                    // Closing the ad is the normal way forward; a failed load below leads to the
                    // same screen, so the splash does not stay waiting.
                    Intent intent = new Intent(Splash_Screen.this, TapToStartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    Intent intent = new Intent(Splash_Screen.this, TapToStartActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                }

                public void d() {

                }

            });

        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private boolean checkPermissions() {
        // Both checks run, and the OR returns true if either is granted, e.g. camera granted and
        // storage denied gives true.
        int result1 = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);
        return result1 == PackageManager.PERMISSION_GRANTED || result2 == PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only on request code 1, and only when the first two results are both granted;
        // otherwise it does nothing.
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                proceedToNext();
            }

        }
    }

}
