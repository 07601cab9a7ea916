/*
 * Holds the ad settings as static fields that every screen reads and writes directly, with no
 * locking. The adsLoaded flag is what the tests wait on while MyApplication's ad list arrives.
 */
package welratra.vidsplayerra.e.localAd;

/**
 * Ad settings: the Facebook ids and checkAd come from the config that Splash_Screen fetches, the
 * AdMob ids from the first entry of the ad list that MyApplication fetches.
 */
public class AdConfig {
    // Read by the exit dialog before any config may have arrived.
    public static String checkAd = "";
    /**
     * Like every id below, this is null until a config or ad list sets it.
     */
    public static String fbSplashInter;
    public static String fbSplashBanner;
    public static String fbTapToStartInter;
    public static String fbTapToStartBanner;
    public static String fbNativeAd;
    public static String fbVideoListInter;
    public static String fbVideoPlayInter;
    public static String admobAppId;
    public static String admobInterstitialId;
    public static String admobNativeId;
    public static String bannerId;
    /**
     * False by default and set true once an ad list has loaded. The tests reset it to false so
     * they can wait for the next load.
     */
    public static boolean adsLoaded;
}
