/*
 * Drives the Aarti and Music pages of MainActivity under Robolectric, with MediaPlayer replaced by
 * its shadow. Every new player's shadow is collected in creation order, so players.get(0) is the
 * first sound started in a test. The tests check the lyric dialog each tile or row opens, the wake
 * lock held while it shows, the timed scrolling and row swapping, and that each new sound ends the
 * one before it.
 */
package com.alrevia.belgaumganapati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alrevia.adapters.AartiItems;
import com.alrevia.adapters.MusicAdapter;
import com.alrevia.fragments.AartiFragment;
import com.alrevia.fragments.MusicFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The Aarti and Music pages. */
@RunWith(RobolectricTestRunner.class)
public class AartiMusicTest {
    MainActivity main;
    /**
     * Filled in creation order by the create listener set in start. JUnit builds a new instance
     * for each test, so each test starts with an empty list.
     */
    List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void start() {
        // Every media source reports a 400 ms length and no preparation delay, so
        // MediaPlayer.create succeeds for any raw resource in these tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        main = Screens.start();
    }

    @Test
    public void tilesAndRowsOpenTheirAartiWhileKeepingTheScreenOn() {
        View page = Screens.page(main, 1, AartiFragment.class).getView();
        // Each pair is a clicked view and the aarti index it should open. In the last two pairs
        // the first number is a list row position, not a view id, and an index of 5 or more sends
        // them down the row branch. So the five tiles and their images open aartis 0 to 4, and
        // rows 0 and 1 open aartis 5 and 6.
        int[][] opens = {{R.id.ll_tile_1, 0}, {R.id.img_tile_1, 0}, {R.id.ll_tile_2, 1}, {R.id.img_tile_2, 1},
                {R.id.ll_tile_3, 2}, {R.id.img_tile_3, 2}, {R.id.ll_tile_4, 3}, {R.id.img_tile_4, 3},
                {R.id.ll_tile_5, 4}, {R.id.img_tile_5, 4}, {0, 5}, {1, 6}};
        ListView rows = (ListView) page.findViewById(R.id.lst_aarti);
        for (int[] open : opens) {
            if (open[1] < 5) {
                page.findViewById(open[0]).performClick();
            } else {
                // The row view is built straight from the adapter, since performItemClick only
                // needs a view, a position and an id.
                rows.performItemClick(rows.getAdapter().getView(open[0], null, rows), open[0], open[0]);
            }
            ShadowLooper.idleMainLooper();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ExpandableListView lyrics = (ExpandableListView) dialog.findViewById(R.id.expandable_list_aarti);
            // Of the seven groups, only the opened aarti's group is expanded: row 1 opens aarti 6,
            // so only group 6 is.
            for (int group = 0; group < 7; group++) {
                assertEquals("aarti " + open[1] + ", group " + group, group == open[1], lyrics.isGroupExpanded(group));
            }
            // The latest wake lock must be held while the dialog shows and released once it is
            // dismissed and the looper has run.
            assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
            dialog.dismiss();
            ShadowLooper.idleMainLooper();
            assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        }

        // Turning the device with an aarti open closes it and lets the screen sleep.
        page.findViewById(R.id.ll_tile_1).performClick();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Recreating the activity, as a rotation does, must release the lock without an explicit
        // dismiss.
        main.recreate();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void lyricsScrollSlowlyByThemselvesUntilClosed() {
        Screens.page(main, 1, AartiFragment.class).getView().findViewById(R.id.ll_tile_1).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ExpandableListView lyrics = (ExpandableListView) dialog.findViewById(R.id.expandable_list_aarti);
        // The first visible position and its child's top together give the scroll offset.
        int first = lyrics.getFirstVisiblePosition();
        int top = lyrics.getChildAt(0).getTop();
        // Moves the main looper's clock 4 s forward, running every timer due by then.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        // One timer a page: 20 pixels every 4 seconds.
        assertEquals(first, lyrics.getFirstVisiblePosition());
        assertEquals(top - 20, lyrics.getChildAt(0).getTop());

        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        first = lyrics.getFirstVisiblePosition();
        top = lyrics.getChildAt(0).getTop();
        // 8.1 s would cover two more 4 s steps, so an unchanged offset shows the scrolling stopped
        // with the dialog.
        ShadowLooper.idleMainLooper(8100, TimeUnit.MILLISECONDS);
        assertEquals(first, lyrics.getFirstVisiblePosition());
        assertEquals(top, lyrics.getChildAt(0).getTop());
    }

    @Test
    public void pageDotsMarkTheSelectedPage() {
        AartiFragment aarti = Screens.page(main, 1, AartiFragment.class);
        View root = View.inflate(main, R.layout.view_aarti_adapter, null);
        // Page 2 marks img_2 as selected and leaves img_1 normal.
        aarti.setImageSelections(2, root);
        assertEquals(R.drawable.ic_scroll_normal, drawable(root, R.id.img_1));
        assertEquals(R.drawable.ic_scroll_selected, drawable(root, R.id.img_2));
        aarti.setImageSelections(4, root);
        assertEquals(R.drawable.ic_scroll_selected, drawable(root, R.id.img_2));
    }

    @Test
    public void aartiRowsSwapTheirCountWithParaWhileShown() {
        ListView rows = (ListView) Screens.page(main, 1, AartiFragment.class).getView().findViewById(R.id.lst_aarti);
        // Row 1 shows its count "09" first, with "Para" hidden in the same place.
        View row = rows.getChildAt(1);
        assertEquals("09", text(row, R.id.txt_music_count));
        assertEquals("Para", text(row, R.id.txt_music_seconds));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.txt_music_seconds).getVisibility());
        // After 1 s the two texts trade places, and 2 s later the count is back, so the swap keeps
        // running on a timer while the row is attached.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_music_seconds).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.txt_music_count).getVisibility());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_music_count).getVisibility());

        // Rows that leave the window stop swapping.
        ((ViewGroup) rows.getParent()).removeView(rows);
        // 11 s would cover several swaps if the timer were still running; the count staying
        // visible shows it stopped when the list was detached.
        ShadowLooper.idleMainLooper(11000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_music_count).getVisibility());
    }

    @Test
    public void ghantiTogglesBetweenPlayAndStop() {
        View page = Screens.page(main, 2, MusicFragment.class).getView();
        // The first tap starts bell_single and shows the pause image. The second tap ends that
        // player, so it reaches END rather than pausing.
        page.findViewById(R.id.ll_ghanti).performClick();
        assertEquals(R.drawable.ic_pause, drawable(page, R.id.img_play_music));
        assertEquals(R.raw.bell_single, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        page.findViewById(R.id.ll_ghanti).performClick();
        assertEquals(R.drawable.ic_play, drawable(page, R.id.img_play_music));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void eachSoundTilePlaysItsSoundOneAtATime() {
        View page = Screens.page(main, 2, MusicFragment.class).getView();
        // Both bell tiles play the same raw sound, so they are told apart only by the order of
        // their players.
        int[][] tiles = {{R.id.ll_single_bell, R.raw.bell_temple_single}, {R.id.ll_multiple_bell, R.raw.bell_temple_single},
                {R.id.ll_crackers, R.raw.crackers}, {R.id.ll_shank, R.raw.shank}};
        for (int i = 0; i < tiles.length; i++) {
            page.findViewById(tiles[i][0]).performClick();
            assertEquals(tiles[i][1], players.get(i).getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(i).getState());
            // Starting each tile's sound ends the player before it, so only one sound plays at a
            // time.
            if (i > 0) {
                assertEquals(ShadowMediaPlayer.State.END, players.get(i - 1).getState());
            }
        }
    }

    @Test
    public void musicRowsPlayAndStopTheBellAndSwapWhileShown() {
        // A one-row list built by hand tests MusicAdapter apart from the Music page.
        AartiItems item = new AartiItems();
        item.setAreaString("Temple bell");
        item.setCountString("01");
        ListView list = new ListView(main);
        list.setAdapter(new MusicAdapter(new ArrayList<>(Collections.singletonList(item)), main));
        // Setting the list as content attaches it, so the looper lays out its rows and getChildAt
        // can return them.
        main.setContentView(list);
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(0);
        assertEquals("Temple bell", text(row, R.id.txt_header_music));
        row.findViewById(R.id.rl_music_row).performClick();
        assertEquals(R.drawable.ic_pause_1, drawable(row, R.id.img_play));
        assertEquals(R.raw.bell01, players.get(0).getSourceResId());
        row.findViewById(R.id.rl_music_row).performClick();
        assertEquals(R.drawable.ic_play_1, drawable(row, R.id.img_play));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_music_seconds).getVisibility());
        // Replacing the content detaches the row, so its swap timer must leave it unchanged over
        // the next 3 s.
        main.setContentView(new View(main));
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_music_seconds).getVisibility());
    }

    static int drawable(View parent, int id) {
        // Reads the resource id the image's drawable was created from, so drawables are compared
        // by id.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }
}
