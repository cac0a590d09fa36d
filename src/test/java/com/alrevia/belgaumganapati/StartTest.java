/*
 * Launches with only rows seeded and checks that the app lands on the first of seven pager pages.
 * The dashboard counts must show the seeded 2 areas, 2 avatars and 3 Ganapatis as three-digit
 * zero-padded text, e.g. 2 as "002".
 */
package com.alrevia.belgaumganapati;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensDashboardWithSeededCounts() {
        Seed.rows(RuntimeEnvironment.getApplication());
        MainActivity main = Screens.start();
        assertEquals(0, main.mViewPager.getCurrentItem());
        assertEquals(7, main.mViewPager.getAdapter().getCount());
        assertEquals("002", Screens.text(main, R.id.txt_count_area));
        assertEquals("002", Screens.text(main, R.id.txt_count_avatar));
        assertEquals("003", Screens.text(main, R.id.txt_count_total));
    }
}
