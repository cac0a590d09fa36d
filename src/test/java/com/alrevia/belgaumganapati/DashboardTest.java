/*
 * Drives the dashboard of an app started from the launcher with three seeded Ganapatis and their
 * photos. Each tile either starts ImageActivity with a QUERY_STRING extra or moves the view pager
 * to a page. The area, avatar and murtikar pages list a count per row and start ImageActivity with
 * a filter query when a row is tapped. The helpers opened, assertRow and click read the next
 * started intent and the adapter's own row views, so nothing depends on drawing.
 */
package com.alrevia.belgaumganapati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevia.fragments.AreaFragment;
import com.alrevia.fragments.AvatarFragment;
import com.alrevia.fragments.MurtikarFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dashboard's tiles and trending photo, and the area, avatar and murtikar pages. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    MainActivity main;

    /**
     * Rows and photos are written before Screens.start so they are already in the database and the
     * regular folder when the app's screens are built.
     */
    @Before
    public void start() throws Exception {
        Seed.rows(RuntimeEnvironment.getApplication());
        Seed.photos(RuntimeEnvironment.getApplication());
        main = Screens.start();
    }

    @Test
    public void trendingPhotoIsTheTrendingGanapatiAndOpensTheTrendingOnes() throws Exception {
        ImageView trending = (ImageView) main.findViewById(R.id.img_trendig);
        // Only Ganapati 1 is trending: its 64 x 48 photo replaces the 64 x 64 placeholder.
        Screens.await(() -> {
            Drawable photo = trending.getDrawable();
            // The seeded photos are all 48 high, so a height of 48 tells the loaded photo apart
            // from any other drawable. Screens.await repeats the check while the background load
            // finishes, where a single check right after start could fail.
            return photo instanceof BitmapDrawable && ((BitmapDrawable) photo).getBitmap().getHeight() == 48;
        });
        trending.performClick();
        assertEquals("TRENDING_FLAG=1", opened(ImageActivity.class).getStringExtra("QUERY_STRING"));
    }

    @Test
    public void tilesOpenTheirScreensAndPages() {
        main.findViewById(R.id.ll_tile_1).performClick();
        // An empty query means no filter; opened also checks that the browser starts at index 0.
        assertEquals("", opened(ImageActivity.class).getStringExtra("QUERY_STRING"));
        // Each pair is a tile id and the pager page it must land on, e.g. the second tile goes to
        // page 4.
        int[][] pages = {{R.id.ll_tile_2, 4}, {R.id.ll_tile_3, 3}, {R.id.ll_tile_4, 1}, {R.id.ll_tile_5, 2}};
        for (int[] tile : pages) {
            // Resetting to page 0 before every click makes each check a move from the dashboard,
            // not from the page the last tile opened.
            main.mViewPager.setCurrentItem(0, false);
            main.findViewById(tile[0]).performClick();
            assertEquals(tile[1], main.mViewPager.getCurrentItem());
        }
    }

    @Test
    public void sixthTileOpensAboutUs() {
        main.findViewById(R.id.ll_tile_6).performClick();
        AboutUsActivity about = Screens.follow(main, AboutUsActivity.class);
        // The about screen's first content child holds the header text at index 0 and the body
        // text at index 1, and they are read by position.
        ViewGroup screen = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Belgaum Ganapati", ((TextView) screen.getChildAt(0)).getText().toString());
        assertTrue(((TextView) screen.getChildAt(1)).getText().toString().contains("the Ganapati festival of Belgaum"));
    }

    @Test
    public void areaPageListsCountsAndOpensItsFilter() {
        // Page 3 holds the area list. Ganapatis 1 and 2 are in area 1 and Ganapati 3 is in area 2,
        // which gives counts of 2 and 1.
        ListView list = (ListView) Screens.page(main, 3, AreaFragment.class).getView().findViewById(R.id.lst_area);
        assertRow(list, 0, "Shahapur", "2");
        assertRow(list, 1, "Tilakwadi", "1");
        // Tapping the second row filters by that area's oid, 2.
        assertEquals("AREA_OID=2", click(list, 1));
    }

    @Test
    public void avatarPageListsCountsAndOpensItsFilter() {
        ListView list = (ListView) Screens.page(main, 4, AvatarFragment.class).getView().findViewById(R.id.lst_area);
        assertRow(list, 0, "Lalbaug Raja", "2");
        assertRow(list, 1, "Bal Ganesh", "1");
        // Avatar 1 has Ganapatis 1 and 3, so the first row counts 2 and filters by oid 1.
        assertEquals("AVATAR_OID=1", click(list, 0));
    }

    @Test
    public void murtikarPageListsCountsAndOpensItsFilter() {
        ListView list = (ListView) Screens.page(main, 5, MurtikarFragment.class).getView().findViewById(R.id.lst_area);
        assertRow(list, 0, "Patil", "2");
        assertRow(list, 1, "Kumbhar", "1");
        // The murtikar filter is a quoted name rather than an oid.
        assertEquals("MURTIKAR='Kumbhar'", click(list, 1));
    }

    /**
     * Takes the next activity main started and checks its class and that SELECTED_INDEX is 0,
     * where the -1 default makes a missing extra fail. getNextStartedActivity consumes the intent,
     * so each call sees the following start.
     */
    Intent opened(Class<?> type) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("SELECTED_INDEX", -1));
        return intent;
    }

    static void assertRow(ListView list, int position, String name, String count) {
        // A null convert view makes the adapter build a fresh row, so the list need not be laid
        // out.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.txt_header_music)).getText().toString());
        assertEquals(count, ((TextView) row.findViewById(R.id.txt_music_count)).getText().toString());
    }

    String click(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // The position is passed as both the position and the id to the list's item click
        // listener.
        list.performItemClick(adapter.getView(position, null, list), position, position);
        return opened(ImageActivity.class).getStringExtra("QUERY_STRING");
    }
}
