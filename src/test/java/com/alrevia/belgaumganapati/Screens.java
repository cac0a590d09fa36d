/*
 * Moves through the app's screens the way a user does. start launches the splash with the
 * launcher's intent and follows it onto MainActivity. follow builds whatever screen an activity
 * just started, using that same intent. page moves the pager and finds the fragment, browse opens
 * ImageActivity directly, and await runs the main looper while background work completes. Because
 * started intents are consumed one at a time, follow calls must come in the order the app starts
 * screens.
 */
package com.alrevia.belgaumganapati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Moves through the app as a user does. */
public class Screens {

    /** Launches the app as the launcher does and follows it onto the pager. */
    public static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent gives the splash the same action and categories the
        // launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash must finish itself during setup after starting the next screen, which follow
        // then checks is MainActivity.
        assertTrue(splash.isFinishing());
        return follow(splash, MainActivity.class);
    }

    /** Opens the screen that the activity just started, with the intent it started it with. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The intent is removed from the queue, so a second follow for one start gets null and
        // fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start and resume until it is visible, so its
        // views are ready for findViewById.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Swipes the pager to a page and gives its fragment. */
    public static <T extends Fragment> T page(MainActivity main, int page, Class<T> type) {
        main.mViewPager.setCurrentItem(page, false);
        // Idling the main looper lets the pager attach the page's fragment before the fragment
        // manager is searched. The first fragment of the class is returned, whichever page holds
        // it.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on page " + page);
    }

    public static ImageActivity browse(String query, int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("QUERY_STRING", query).putExtra("SELECTED_INDEX", index);
        return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main thread until the background work is done, five seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // A hundred tries with 50 ms sleeps give the five seconds. The looper is idled before each
        // check so results posted to the main thread are delivered.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
