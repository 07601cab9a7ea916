/*
 * Runs a launch end to end under Robolectric. It builds the launcher activity, then advances the
 * main looper 100 ms at a time while real network threads answer, and builds each activity the app
 * starts, in turn. At the end it prints the visible text of the last screen. Requests reach an ad
 * server outside the JVM through ShadowAsyncHttpClient and the adserver property.
 */
package welratra.vidsplayerra.e;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

/**
 * Starts the app as a phone would, with Robolectric as its host: MyApplication from the manifest,
 * then the launcher activity, and each screen that the app moves to. Not a test; run it by name:
 * mvn -q test -Dtest=AppStart -Dadserver=http://127.0.0.1:8089
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Robolectric creates no manifest providers; a phone would create this one.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Starts from the manifest's launcher intent, as a launcher would, rather than naming the
        // first screen's class.
        Activity screen = show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The app's clock runs 15 s in steps of 100 ms, with a real pause in each for network replies.
        for (int step = 0; step < 150; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The 20 ms real sleep lets HTTP replies arrive on their own threads; idleFor by
            // itself only advances the fake clock.
            LockSupport.parkNanos(20_000_000L);
            // Only one started intent is taken per step. If two starts happen within one step, the
            // second is shown a step later.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // The earlier screen is not destroyed; only the most recently built screen is read
                // at the end.
                screen = show(next);
            }
        }
        StringBuilder words = new StringBuilder();
        collectWords(screen.getWindow().getDecorView(), words);
        System.out.println("Words on " + screen.getClass().getSimpleName() + ":" + words);
    }

    private static Activity show(Intent intent) throws Exception {
        // Only explicit intents work here, because getComponent is used without a null check.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Screen: " + type.getSimpleName());
        // setup() runs create, start, resume and visible, so the screen's own posted work begins
        // on the next idle.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void collectWords(View view, StringBuilder words) {
        // isShown skips text in hidden views and in views under a hidden parent. A TextView
        // subclass such as a Button counts as text and is not searched further.
        if (view instanceof TextView && view.isShown()) {
            words.append(' ').append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWords(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
