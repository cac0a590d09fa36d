/*
 * Exercises ImageActivity and the screens it opens against seeded database rows and photo files.
 * Before each test Seed.rows and Seed.photos run on the application context. Screens.browse is
 * called with a where clause and an item index, and Screens.follow opens the activity the previous
 * one started. The checks cover the titles loaded into Global.GANAPTI_ARRAY_LIST, the share link
 * for each filter, the gallery grid, the details, the map intent, the menu share and the
 * wallpaper.
 */
package com.alrevia.belgaumganapati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevia.adapters.ImagesItems;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Browsing the Ganapatis: the photo pager, its grid, details, map, share and wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Before
    public void seed() throws Exception {
        Seed.rows(RuntimeEnvironment.getApplication());
        Seed.photos(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensAtTheChosenItemAndTapTogglesControls() {
        // Index 1 of the two items in area 1 shows as "2 of 2", so the count shown starts at one.
        ImageActivity image = Screens.browse("AREA_OID=1", 1);
        assertEquals("2 of 2", Screens.text(image, R.id.txt_count));
        assertEquals("Kapileshwar Mandal", Screens.text(image, R.id.txt_main_header));
        assertEquals("Bal Ganesh", Screens.text(image, R.id.txt_category));
        assertEquals("Shahapur", Screens.text(image, R.id.txt_area));
        // assertSame checks that the header uses the very typeface object that Global.setFont
        // returns.
        assertSame(Global.setFont(image), ((TextView) image.findViewById(R.id.txt_main_header)).getTypeface());

        ViewPager pager = (ViewPager) image.findViewById(R.id.view_pager);
        View photo = pager.getChildAt(0).findViewById(R.id.ll_image_details);
        // One tap on the photo hides both bars, and a second tap brings them back.
        photo.performClick();
        assertEquals(View.GONE, image.findViewById(R.id.ll_top).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.ll_bottom).getVisibility());
        photo.performClick();
        assertEquals(View.VISIBLE, image.findViewById(R.id.ll_top).getVisibility());

        image.findViewById(R.id.ll_top).findViewById(R.id.img_back).performClick();
        assertTrue(image.isFinishing());
    }

    @Test
    public void filterWithNoMatchSaysThereIsNoData() {
        // A where clause that matches no row shows a dialog instead of photos, and its positive
        // button closes the activity.
        ImageActivity image = Screens.browse("AREA_OID=9", 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("There is no data!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(image.isFinishing());
    }

    @Test
    public void eachFilterPicksItsItemsAndShareLink() {
        // Each case gives a where clause, an item index, the expected titles in list order, and
        // the expected end of the share link. In every case pop3 is the index plus one, so index 2
        // gives pop3=3. For the area, avatar and murtikar filters, pop2 repeats the filter's
        // value, quotes included.
        String[][] cases = {
                {"", "2", "Shahapur Sarvajanik,Kapileshwar Mandal,Tilakwadi Raja", "pop1=0&pop2=0&pop3=3"},
                {"AREA_OID=2", "0", "Tilakwadi Raja", "pop1=2&pop2=2&pop3=1"},
                {"AVATAR_OID=1", "1", "Shahapur Sarvajanik,Tilakwadi Raja", "pop1=1&pop2=1&pop3=2"},
                {"MURTIKAR='Kumbhar'", "0", "Kapileshwar Mandal", "pop1=3&pop2='Kumbhar'&pop3=1"},
                {"TRENDING_FLAG=1", "0", "Shahapur Sarvajanik", "pop1=0&pop2=0&pop3=1"}};
        for (String[] c : cases) {
            // The shared list is read after each browse, so it holds only the current filter's
            // items.
            ImageActivity image = Screens.browse(c[0], Integer.parseInt(c[1]));
            List<String> titles = new ArrayList<>();
            for (ImagesItems item : Global.GANAPTI_ARRAY_LIST) {
                titles.add(item.getMainHeaderString());
            }
            // The where clause is the assertion message, so a failure names its case.
            assertEquals(c[0], c[2], String.join(",", titles));
            assertEquals(c[0], Global.ShareURL + c[3], image.getShareData());
        }
    }

    @Test
    public void galleryGridOpensTheTappedItem() {
        ImageActivity image = Screens.browse("AVATAR_OID=1", 0);
        // The grid holds only the filtered items, two for avatar 1. Tapping cell 1 finishes the
        // gallery and opens a new pager showing that item.
        image.findViewById(R.id.img_grid).performClick();
        GalleryActivity gallery = Screens.follow(image, GalleryActivity.class);
        GridView grid = (GridView) gallery.findViewById(R.id.gallery_grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(gallery.isFinishing());
        ImageActivity chosen = Screens.follow(gallery, ImageActivity.class);
        assertEquals("2 of 2", Screens.text(chosen, R.id.txt_count));
        assertEquals("Tilakwadi Raja", Screens.text(chosen, R.id.txt_main_header));

        // A gallery opened directly with an empty QUERY_STRING also closes on back.
        GalleryActivity again = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putExtra("QUERY_STRING", "")).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void detailsShowTheRowAndItsPhotoAndShare() {
        ImageActivity image = Screens.browse("", 1);
        // The details start with the unlabelled title, followed by labelled fields such as Area
        // and Avatar.
        image.findViewById(R.id.btn_more_details).performClick();
        DetailsActivity details = Screens.follow(image, DetailsActivity.class);
        String text = Screens.text(details, R.id.txt_details);
        assertTrue(text, text.startsWith("Kapileshwar Mandal"));
        assertTrue(text, text.contains("Area: Shahapur") && text.contains("Avatar: Bal Ganesh")
                && text.contains("Murtikar: Kumbhar") && text.contains("Mandal: Mandal 2"));
        // The seeded photo file exists, so the image view holds a bitmap decoded from it.
        assertTrue(((ImageView) details.findViewById(R.id.img_details)).getDrawable() instanceof BitmapDrawable);
        details.findViewById(R.id.btn_share).performClick();
        assertEquals(Global.ShareURL + "pop1=0&pop2=0&pop3=2", sharedText(details));

        // Built straight from an intent with GANAPATI_OID 3 and SHARE_DATA set to NO_DATA, which
        // hides the share button.
        DetailsActivity noShare = Robolectric.buildActivity(DetailsActivity.class, new Intent()
                .putExtra("GANAPATI_OID", 3).putExtra("SHARE_DATA", "NO_DATA")).setup().get();
        assertTrue(Screens.text(noShare, R.id.txt_details).startsWith("Tilakwadi Raja"));
        assertEquals(View.GONE, noShare.findViewById(R.id.btn_share).getVisibility());
    }

    @Test
    public void mapStripHandsThePositionToTheMapApp() {
        ImageActivity image = Screens.browse("", 2);
        image.findViewById(R.id.ll_map).performClick();
        MapActivity map = Screens.follow(image, MapActivity.class);
        Intent view = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The item at index 2 is seeded at 15.83,74.53, and the label after the coordinates is its
        // encoded title.
        assertTrue(view.getDataString(), view.getDataString().startsWith("geo:15.83,74.53?q=15.83,74.53(Tilakwadi"));
        assertTrue(map.isFinishing());
    }

    @Test
    public void menuSharesTheLinkOfTheShownItem() {
        ImageActivity image = Screens.browse("AREA_OID=1", 1);
        menu(image, R.id.action_share);
        assertEquals(Global.ShareURL + "pop1=2&pop2=1&pop3=2", sharedText(image));
    }

    @Test
    public void menuSetsThePhotoAsWallpaper() {
        ImageActivity image = Screens.browse("", 0);
        menu(image, R.id.action_set_as_wallpaper);
        // The wallpaper shadow records the bitmap set for the system flag, so a non-null bitmap
        // shows the menu action set one.
        assertNotNull(shadowOf(WallpaperManager.getInstance(image)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    /** Picks an item of the options menu, as the framework does. */
    static void menu(android.app.Activity image, int item) {
        // onCreateOptionsMenu fills this Robolectric menu from the activity's own code before the
        // item is looked up by id.
        Menu menu = new RoboMenu(image);
        image.onCreateOptionsMenu(menu);
        image.onOptionsItemSelected(menu.findItem(item));
    }

    static String sharedText(android.app.Activity activity) {
        // Sharing goes through a chooser that wraps a SEND intent, and the link is the wrapped
        // intent's text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
