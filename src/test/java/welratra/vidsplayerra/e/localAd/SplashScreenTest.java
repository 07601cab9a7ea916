/*
 * Covers each way the splash can end: offline, with a Facebook or AdMob interstitial named by the
 * config, with a config that names no usable interstitial, with a server error or an unreachable
 * server, and after permissions are granted. Every path ends the same way, with TapToStartActivity
 * started and the splash finishing, which assertMovedOn checks. launch() gives the splash its 4 s
 * on the fake clock, then runUntil lets the config reply and ad callbacks arrive. The CONFIG reply
 * is set per test and is not reset by TestServer.start.
 */
package welratra.vidsplayerra.e.localAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.time.Duration;

import welratra.vidsplayerra.e.R;
import welratra.vidsplayerra.e.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void awaitAdList() {
        // Waits out the new application's own ad-list request first. This puts the AdMob ids in
        // AdConfig and keeps that load's callbacks from landing mid-test.
        TestServer.awaitAdList();
    }

    /**
     * Builds one config entry. Only check_ad and fb_splash_inter vary; the other Facebook ids are
     * fixed so each AdConfig field can be matched, for example fb_videolist_inter 'vl' to
     * fbVideoListInter.
     */
    private static String config(String checkAd, String fbSplashInter) {
        return "{check_localad:false, check_ad:'" + checkAd + "', fb_splash_inter:'" + fbSplashInter
                + "', fb_splash_banner:'sb', fb_taptostart_inter:'ti', fb_taptostart_bannerad:'tb',"
                + " fb_nativead:'na', fb_videolist_inter:'vl', fb_videoplay_inter:'vp'}";
    }

    /** Launches the splash and lets its 4 s pass. */
    private Splash_Screen launch() {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        return splash;
    }

    /**
     * The notice becomes visible once an interstitial has loaded and is gone again by the time the
     * splash moves on.
     */
    private View notice(Splash_Screen splash) {
        return splash.findViewById(R.id.showingAd);
    }

    private void assertMovedOn(Splash_Screen splash) {
        Intent next = app.getNextStartedActivity();
        assertEquals(TapToStartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network is how the splash detects that there is no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineMovesOnAfterFourSeconds() {
        goOffline();
        // Recorded before setup so the wait is counted from creation: at 3999 ms nothing has
        // started, and 1 ms later the move happens, so the delay is exactly 4000 ms.
        long start = SystemClock.uptimeMillis();
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 3999 - SystemClock.uptimeMillis()));
        assertNull(app.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertMovedOn(splash);
    }

    @Test
    public void facebookConfigShowsTheInterstitialThenMovesOn() {
        // Two entries, admob first and then fb. AdConfig ends with the second entry's values (fb,
        // splash), so the last entry wins.
        TestServer.replies.put(TestServer.CONFIG, "{success:1, data:[" + config("admob", "first") + ","
                + config("fb", "splash") + "]}");
        Splash_Screen splash = launch();
        // The notice shows once the interstitial with the non-empty placement id 'splash' has
        // loaded.
        TestServer.runUntil(() -> notice(splash).getVisibility() == View.VISIBLE);

        assertEquals("fb", AdConfig.checkAd);
        assertEquals("splash", AdConfig.fbSplashInter);
        assertEquals("sb", AdConfig.fbSplashBanner);
        assertEquals("ti", AdConfig.fbTapToStartInter);
        assertEquals("tb", AdConfig.fbTapToStartBanner);
        assertEquals("na", AdConfig.fbNativeAd);
        assertEquals("vl", AdConfig.fbVideoListInter);
        assertEquals("vp", AdConfig.fbVideoPlayInter);
        // While the notice shows, the home screen has not been started yet.
        assertNull(app.getNextStartedActivity());

        // Two seconds on the fake clock later, the notice is gone and the home screen has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.GONE, notice(splash).getVisibility());
        assertMovedOn(splash);
    }

    @Test
    public void facebookLoadErrorMovesOn() {
        // An empty fb_splash_inter makes the interstitial load fail. The splash then moves on
        // without leaving the notice visible.
        TestServer.replies.put(TestServer.CONFIG, "{success:1, data:[" + config("fb", "") + "]}");
        Splash_Screen splash = launch();
        TestServer.runUntil(splash::isFinishing);
        assertEquals(View.GONE, notice(splash).getVisibility());
        assertMovedOn(splash);
    }

    @Test
    public void admobInterstitialUsesTheAdListsIds() {
        // check_ad admob takes its interstitial id from AdConfig, which awaitAdList filled from
        // the ad list's first entry (inter1), not from this config.
        TestServer.replies.put(TestServer.CONFIG, "{success:1, data:[" + config("admob", "") + "]}");
        Splash_Screen splash = launch();
        TestServer.runUntil(() -> notice(splash).getVisibility() == View.VISIBLE);
        // Within 1 s of the notice showing, the splash has moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertMovedOn(splash);
    }

    @Test
    public void offlineOnApi21MovesOn() {
        goOffline();
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        int sdk = Build.VERSION.SDK_INT;
        // Only the work done after setup sees SDK_INT 21, so code that the splash selects by SDK
        // level takes its API 21 path. The finally block restores the real level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertMovedOn(splash);
    }

    @Test
    public void configWithoutAnInterstitialMovesOn() {
        // Three replies without a usable interstitial: success 0, a check_ad that is neither fb
        // nor admob, and an entry with no check_ad key at all.
        for (String reply : new String[]{"{success:0}", "{success:1, data:[" + config("other", "") + "]}",
                "{success:1, data:[{check_localad:false}]}"}) {
            TestServer.replies.put(TestServer.CONFIG, reply);
            // A new splash is built for each reply. The earlier one is only checked for finishing;
            // it is not destroyed.
            Splash_Screen splash = launch();
            TestServer.runUntil(splash::isFinishing);
            assertMovedOn(splash);
        }
    }

    @Test
    public void serverFailureMovesOn() throws Exception {
        // With no reply set, the server answers 500 with a body that is not JSON.
        TestServer.replies.remove(TestServer.CONFIG);
        Splash_Screen splash = launch();
        TestServer.runUntil(splash::isFinishing);
        assertMovedOn(splash);

        // Unreachable: nothing listens any more on the port of a closed socket.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("adserver", "http://127.0.0.1:" + socket.getLocalPort());
        }
        try {
            splash = launch();
            TestServer.runUntil(splash::isFinishing);
        } finally {
            // Restored in finally so the following tests reach TestServer again.
            System.setProperty("adserver", TestServer.url);
        }
        assertMovedOn(splash);
    }

    @Test
    public void grantedPermissionsProceed() {
        goOffline();
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // Request code 1 with both permissions granted. No looper time passes, so the move comes
        // straight from this callback, even offline.
        splash.onRequestPermissionsResult(1, new String[]{"a", "b"},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertMovedOn(splash);
    }
}
