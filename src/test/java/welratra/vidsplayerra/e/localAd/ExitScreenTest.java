/*
 * Exercises the exit flow. Back on the home screen opens AdViewExitActivity, whose grid lists
 * MyApplication's ad items and sends a tap to the store. Its Yes must be tapped twice to raise a
 * dialog holding an AdMob or Facebook native ad, and its No returns home. Each test runs after the
 * new application's default two-app list has loaded. open() then idles the looper so the screen's
 * posted work has run.
 */
package welratra.vidsplayerra.e.localAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import welratra.vidsplayerra.e.MyApplication;
import welratra.vidsplayerra.e.R;
import welratra.vidsplayerra.e.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
    /**
     * Records started activities; getNextStartedActivity takes the next unread one, or null.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    @Before
    public void awaitAdList() {
        // The host would create the manifest's provider; Picasso.get() needs it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Ensures MyApplication.adItems holds App 1 and App 2 before the exit screen reads it.
        TestServer.awaitAdList();
    }

    private AdViewExitActivity open() {
        AdViewExitActivity exit = Robolectric.buildActivity(AdViewExitActivity.class).setup().get();
        // Runs what the new screen has posted to the main looper, so the grid has laid out its
        // cells before a test reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return exit;
    }

    private RecyclerView grid(AdViewExitActivity exit) {
        return exit.findViewById(R.id.ad_recycle_view_trending);
    }

    @Test
    public void backOnHomeScreenOpensTheExitScreen() {
        // Only the start request is checked; the exit screen itself is not built here.
        Robolectric.buildActivity(TapToStartActivity.class).setup().get().onBackPressed();
        assertEquals(AdViewExitActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridHasACellPerAppWithItsNameAndIcon() {
        TestServer.hits.clear();
        RecyclerView grid = grid(open());
        // Four columns, even though only two apps are listed.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Both cells are laid out, so each one already holds its bound title.
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.ad_title);
            assertEquals("App " + (i + 1), title.getText().toString());
            String icon = "/icon" + (i + 1) + ".png";
            // Icons come from TestServer, so a hit on the icon's path shows the cell asked for its
            // image. runUntil fails after 5 s if no request arrives.
            TestServer.runUntil(() -> TestServer.hits.containsKey(icon));
        }
    }

    @Test
    public void emptyListOpensWithoutAGrid() {
        // An empty list leaves the grid with no adapter at all rather than an empty one.
        MyApplication.adItems = new ArrayList<>();
        assertNull(grid(open()).getAdapter());
    }

    @Test
    public void cellClickOpensTheStoreForItsApp() {
        AdViewExitActivity exit = open();
        // Cell 1 is App 2, so the market: URI names com.example.app2. With activity checks off,
        // Robolectric records the start even though nothing handles it.
        grid(exit).getChildAt(1).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.app2"), app.getNextStartedActivity().getData());

        // Where no app handles market:, the web store page for the same package.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.app1"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(exit.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. The market: start therefore fails, and the screen falls back
        // to the web page, which the browser entry resolves.
        app.checkActivities(true);
        grid(exit).getChildAt(0).performClick();
        assertEquals(web.getData(), app.getNextStartedActivity().getData());
    }

    private Dialog tapYesTwice(AdViewExitActivity exit) {
        exit.findViewById(R.id.exit_yes).performClick();
        // The first Yes opens no dialog; only the second one does.
        assertNull(ShadowDialog.getLatestDialog());
        exit.findViewById(R.id.exit_yes).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog's ad callbacks run, so its ad views are filled before the caller reads
        // them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void yesTwiceOpensTheDialogWithAnAdmobAdAndItsYesFinishesTheApp() {
        // Chooses the AdMob branch. AdConfig is static, so this value stays set for later tests in
        // this JVM.
        AdConfig.checkAd = "admob";
        AdViewExitActivity exit = open();
        Dialog dialog = tapYesTwice(exit);
        ViewGroup placeholder = dialog.findViewById(R.id.fl_adplaceholder);
        // The native ad view is added as the placeholder's first child.
        NativeAppInstallAdView ad = (NativeAppInstallAdView) placeholder.getChildAt(0);
        assertEquals("Plain ad", ((TextView) ad.getHeadlineView()).getText().toString());

        // Sends both key down and key up, as a real Back press would. The dialog stays up, so Back
        // cannot cancel it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.final_yes).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void exitDialogBindsAFacebookAd() {
        // fb, together with a non-empty fbNativeAd placement id, selects the Facebook branch.
        AdConfig.checkAd = "fb";
        AdConfig.fbNativeAd = "native";
        Dialog dialog = tapYesTwice(open());
        ViewGroup container = dialog.findViewById(R.id.native_ad_container1);
        assertEquals(2, container.getChildCount());
        assertEquals("Plain ad", ((TextView) dialog.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void noReturnsToTheHomeScreen() {
        open().findViewById(R.id.exit_no).performClick();
        Intent next = app.getNextStartedActivity();
        assertEquals(TapToStartActivity.class.getName(), next.getComponent().getClassName());
        // The home screen is started with CLEAR_TOP rather than the exit screen simply finishing,
        // so activities above the existing home screen are cleared.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void backOnTheExitScreenDoesNothing() {
        AdViewExitActivity exit = open();
        // Back is swallowed: the screen does not finish and no new screen starts.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        assertNull(app.getNextStartedActivity());
    }
}
