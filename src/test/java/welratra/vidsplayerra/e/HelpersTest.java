/*
 * Checks two helpers against fixed numbers: the unit steps of FileStats.formatSize and the 16:9
 * height that VidPlyr_Custom_ImageView measures.
 */
package welratra.vidsplayerra.e;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started even though these tests make no requests, because the application
        // that the runner creates requests the ad list as it starts.
        TestServer.start();
    }

    @Test
    public void formatSizeUsesIntegerUnitsBelowAGigabyte() {
        assertEquals("1023 B", FileStats.formatSize(1023));
        // 1536 bytes is 1.5 KB but shows as 1 KB, so sizes below a gigabyte are cut down to whole
        // units. Likewise, 5 MB plus one byte shows as 5 MB.
        assertEquals("1 KB", FileStats.formatSize(1536));
        assertEquals("5 MB", FileStats.formatSize(5 * 1048576 + 1));
        // 1610612736 is 1.5 × 1073741824, and gigabytes are shown with two decimals.
        assertEquals("1.50 GB", FileStats.formatSize(1610612736));
    }

    @Test
    public void imageViewIsSixteenByNine() {
        VidPlyr_Custom_ImageView view = new VidPlyr_Custom_ImageView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        assertEquals(1080, view.getMeasuredWidth());
        // 1080 × 9 / 16 = 607.5, so the height is rounded down. The exact 300 px height spec is
        // overridden.
        assertEquals(607, view.getMeasuredHeight());
    }
}
