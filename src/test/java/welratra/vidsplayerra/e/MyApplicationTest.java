/*
 * Checks what MyApplication sets up as the runner creates it, and what loadAds does with each kind
 * of ad-list reply from TestServer. Results of loadAds arrive through an AdLoadListener that
 * records the outcome, and runUntil turns the main looper until that outcome is set. adItems and
 * AdConfig are static and carry over between tests. For that reason each test first waits for the
 * start-up load to finish before it changes the reply.
 */
package welratra.vidsplayerra.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import welratra.vidsplayerra.e.localAd.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    /**
     * Robolectric builds a new MyApplication for each test, and each one starts its own ad-list
     * request.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Null until a callback arrives. It is reset by hand before each further loadAds call within a
     * test.
     */
    private String outcome;

    private final MyApplication.AdLoadListener listener = new MyApplication.AdLoadListener() {
        @Override
        public void onAdsFailed() {
            outcome = "failed";
        }

        @Override
        public void onAdsLoaded() {
            outcome = "loaded";
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void restoreReplies() throws Exception {
        // Puts back the default two-app reply, since tests replace or remove it. start() creates
        // no second server.
        TestServer.start();
    }

    @Test
    public void startInitialisesPushAndRequestsTheAdList() {
        assertSame(app, OneSignal.context);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.displayOption);
        assertTrue(OneSignal.unsubscribeWhenNotificationsAreDisabled);
        assertTrue(OneSignal.started);
        // Waits for the load begun at creation; the default reply then yields two items.
        TestServer.awaitAdList();
        assertEquals(2, MyApplication.adItems.size());
    }

    @Test
    public void adListFillsItemsInOrderAndTheFirstEntrysAdmobIds() {
        TestServer.awaitAdList();
        // Three entries let the test check both order and every field. The AdMob ids must come
        // from app(3), the first entry.
        TestServer.replies.put(TestServer.ADS, TestServer.adList(TestServer.app(3), TestServer.app(4), TestServer.app(5)));
        // Cleared so the check below sees the flag set by this load, not the one left by the
        // start-up load.
        AdConfig.adsLoaded = false;
        app.loadAds(listener);
        TestServer.runUntil(() -> outcome != null);

        assertEquals("loaded", outcome);
        assertEquals(3, MyApplication.adItems.size());
        for (int i = 0; i < 3; i++) {
            MyApplication.AppItem item = MyApplication.adItems.get(i);
            assertEquals("App " + (i + 3), item.getAppName());
            assertEquals("com.example.app" + (i + 3), item.getPackageName());
            assertEquals(TestServer.url + "/icon" + (i + 3) + ".png", item.getAppIcon());
        }
        // Only the first entry's AdMob ids are kept: app(3) yields inter3, native3, appid3 and
        // banner3, and nothing from app(4) or app(5) is used.
        assertEquals("inter3", AdConfig.admobInterstitialId);
        assertEquals("native3", AdConfig.admobNativeId);
        assertEquals("appid3", AdConfig.admobAppId);
        assertEquals("banner3", AdConfig.bannerId);
        assertTrue(AdConfig.adsLoaded);
    }

    @Test
    public void unsuccessfulReplyMissingKeyOrServerFailureEndsInAdsFailed() {
        TestServer.awaitAdList();
        // success 0 with no data array.
        TestServer.replies.put(TestServer.ADS, "{success:0}");
        app.loadAds(listener);
        TestServer.runUntil(() -> outcome != null);
        assertEquals("failed", outcome);

        outcome = null;
        // Renaming the moreapps key to other drops a key that the parser needs, so an otherwise
        // complete reply still fails.
        TestServer.replies.put(TestServer.ADS, TestServer.adList(TestServer.app(1).replace("moreapps", "other")));
        app.loadAds(listener);
        TestServer.runUntil(() -> outcome != null);
        assertEquals("failed", outcome);

        outcome = null;
        // With no reply set, the server answers 500 with a body that is not JSON.
        TestServer.replies.remove(TestServer.ADS);
        app.loadAds(listener);
        TestServer.runUntil(() -> outcome != null);
        assertEquals("failed", outcome);
    }
}
