package com.alrevia.belgaumganapati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launches the app as the launcher does and follows it onto the dashboard. */
    static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherOpensDashboardWithSeededCounts() {
        Seed.rows(RuntimeEnvironment.getApplication());
        MainActivity main = start();
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertEquals(7, main.mViewPager.getAdapter().getCount());
        assertEquals("002", text(main, R.id.txt_count_area));
        assertEquals("002", text(main, R.id.txt_count_avatar));
        assertEquals("003", text(main, R.id.txt_count_total));
    }
}
