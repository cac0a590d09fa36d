/*
 * Covers voting on the device and sending the votes to a local VotesServer, which records them by
 * device id. Votes keeps the voted Ganapati oids in a file that is read back as JSON.
 * ImageActivity's button votes or rolls back after a confirm dialog, and the My votes page lists
 * the votes. A connectivity broadcast, ImageActivity or ImageActivityVotes posts them. Before
 * anything posts, each run seeds rows, starts VotesServer on a free port and points Global.URL at
 * it; DownloadLogo is checked against its own local server.
 */
package com.alrevia.belgaumganapati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevia.fragments.VotesFragment;
import com.alrevia.server.VotesServer;
import com.alrevia.utilities.DownloadLogo;
import com.alrevia.utilities.SharedPreferencesKeys;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/** Voting, My votes, sending the votes to the votes service, and downloads. */
@RunWith(RobolectricTestRunner.class)
public class VotesTest {
    /**
     * The shadow telephony manager reports this fixed device id, and VotesServer.RECORDED is
     * looked up by it.
     */
    static final String IMEI = "356938035643809";
    Context context = RuntimeEnvironment.getApplication();
    HttpServer server;

    @Before
    public void start() throws Exception {
        Seed.rows(context);
        // Port 0 lets the system pick a free port, and Global.URL is built from the port it got,
        // with a trailing slash.
        server = VotesServer.start(0);
        Global.URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // RECORDED is static, so what an earlier run recorded must be dropped.
        VotesServer.RECORDED.clear();
        imei(IMEI);
    }

    @After
    public void stop() {
        // A zero delay stops the server at once and frees its port.
        server.stop(0);
    }

    @Test
    public void voteButtonVotesAndRollsBackAfterConfirming() {
        ImageActivity image = Screens.browse("", 0);
        View button = image.findViewById(R.id.btn_vote);
        assertEquals("Are you sure you want to vote this Ganapati?", confirm(button));
        // After one vote, two of the three are left.
        assertEquals("You are left with 2 Votes more", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_voted, shadowOf(button.getBackground()).getCreatedFromResId());
        // The first item of the unfiltered list is Ganapati 1, and a vote is stored as its oid
        // mapped to "1".
        assertEquals("{\"1\":\"1\"}", Votes.readVotes(context).toString().trim());

        assertEquals("Are you sure you want to roll back your vote?", confirm(button));
        assertEquals("You are left with 3 Votes more", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.btn_vote, shadowOf(button.getBackground()).getCreatedFromResId());
        // Rolling back removes the key rather than storing "0", so the file is empty again.
        assertEquals("{}", Votes.readVotes(context).toString().trim());
    }

    @Test
    public void atMostThreeVotesUntilOneIsRolledBack() {
        // Three votes fill the limit, so a fourth distinct oid is refused with false and a toast.
        for (String oid : new String[]{"1", "2", "3"}) {
            assertTrue(Votes.writeVotes(oid, context, "1"));
        }
        assertFalse(Votes.writeVotes("4", context, "1"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You can vote maximum for 3 Ganapatis"));
        // Writing "0" for oid 2 removes it and makes room; the file then holds oids 1, 3 and 4.
        assertTrue(Votes.writeVotes("2", context, "0"));
        assertTrue(Votes.writeVotes("4", context, "1"));
        assertEquals("{\"1\":\"1\",\"3\":\"1\",\"4\":\"1\"}", Votes.readVotes(context).toString().trim());
    }

    @Test
    public void voteButtonIsHiddenWhenVotingIsSwitchedOff() {
        // The switch lives in the package-named preferences and is set before browse opens the
        // screen that reads it.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putBoolean(SharedPreferencesKeys.EnableDisableVotes, false).apply();
        assertEquals(View.INVISIBLE, Screens.browse("", 0).findViewById(R.id.btn_vote).getVisibility());
    }

    @Test
    public void myVotesListsTheVotedAndOpensThem() {
        Votes.writeVotes("1", context, "1");
        Votes.writeVotes("3", context, "1");
        MainActivity main = Screens.start();
        // Page 6 is My votes; its no-data text is hidden once there are votes.
        View page = Screens.page(main, 6, VotesFragment.class).getView();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.txt_no_data).getVisibility());
        ListView list = (ListView) page.findViewById(R.id.lst_area);
        assertEquals(2, list.getAdapter().getCount());
        // The second row is Ganapati 3, shown with its title and its area.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Tilakwadi Raja", ((TextView) row.findViewById(R.id.txt_vote_ganapati)).getText().toString());
        assertEquals("Tilakwadi", ((TextView) row.findViewById(R.id.txt_vote_area)).getText().toString());

        list.performItemClick(row, 1, 1);
        ImageActivityVotes votes = Screens.follow(main, ImageActivityVotes.class);
        // The votes screen opens at the tapped row among the two votes, counted from one, and its
        // button shows the voted state.
        assertEquals("2 of 2", Screens.text(votes, R.id.txt_count));
        assertEquals("Tilakwadi Raja", Screens.text(votes, R.id.txt_main_header));
        assertEquals(R.drawable.btn_voted, shadowOf(votes.findViewById(R.id.btn_vote).getBackground()).getCreatedFromResId());
    }

    @Test
    public void myVotesWithoutVotesShowsTheNoDataText() {
        View page = Screens.page(Screens.start(), 6, VotesFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_no_data).getVisibility());
    }

    @Test
    public void connectivityChangePostsTheVotesOnceADay() throws Exception {
        Votes.writeVotes("1", context, "1");
        Votes.writeVotes("3", context, "1");
        // After the broadcast, the votes are posted and the day of the month is stored under
        // SendVotes as plain text, e.g. "7", not "07". await waits for that stored day.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.await(() -> ("" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).equals(sentDay()));
        assertEquals(Arrays.asList("1", "3"), VotesServer.RECORDED.get(IMEI));

        VotesServer.RECORDED.clear();
        // A second change on the same day posts nothing, and settle allows time for any post that
        // would have started.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertTrue(VotesServer.RECORDED.isEmpty());
    }

    @Test
    public void refusedAnswerLeavesTheDayOpenForTheNextChange() throws Exception {
        Votes.writeVotes("2", context, "1");
        // With an empty device id, nothing is stored as sent, so the day stays open and the next
        // change posts again.
        imei("");
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertNull(sentDay());
        imei(IMEI);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.await(() -> VotesServer.RECORDED.containsKey(IMEI));
        assertEquals(Collections.singletonList("2"), VotesServer.RECORDED.get(IMEI));
    }

    @Test
    public void imageActivitySendsOneVotePaddedWithZeros() throws Exception {
        Votes.writeVotes("2", context, "1");
        // sendVotes is called directly, without tapping anything.
        Screens.browse("", 0).sendVotes();
        // The service records only a post with FIRST, SECOND and THIRD, and leaves out the "0"s.
        Screens.await(() -> VotesServer.RECORDED.containsKey(IMEI));
        assertEquals(Collections.singletonList("2"), VotesServer.RECORDED.get(IMEI));
    }

    @Test
    public void myVotesScreenUploadsTheVotesFile() throws Exception {
        Votes.writeVotes("1", context, "1");
        Votes.writeVotes("3", context, "1");
        // ImageActivityVotes reads the same two extras as ImageActivity, and its sendVotes uploads
        // the votes file.
        Intent intent = new Intent().putExtra("QUERY_STRING", "").putExtra("SELECTED_INDEX", 0);
        Robolectric.buildActivity(ImageActivityVotes.class, intent).setup().get().sendVotes();
        Screens.await(() -> VotesServer.RECORDED.containsKey(IMEI));
        assertEquals(Arrays.asList("1", "3"), VotesServer.RECORDED.get(IMEI));
    }

    @Test
    public void downloadLandsInTheFileAndReportsHundredOrTheFailure() throws Exception {
        byte[] logo = "a logo of the festival".getBytes(StandardCharsets.UTF_8);
        // This second server on a free port serves only /logo.png; the JDK server answers any
        // other path with 404.
        HttpServer files = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/logo.png", exchange -> {
            exchange.sendResponseHeaders(200, logo.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(logo);
            }
        });
        files.start();
        try {
            File target = new File(context.getCacheDir(), "logo.png");
            // Each download reports into its own slot, so the second await cannot be met by the
            // first download's value.
            String[] result = new String[2];
            MainActivity main = Screens.start();
            String site = "http://127.0.0.1:" + files.getAddress().getPort();
            new DownloadLogo(site + "/logo.png", main, target.getPath()).setListner(item -> result[0] = item);
            Screens.await(() -> result[0] != null);
            // "100" is reported once the file is complete, and the file holds exactly the served
            // bytes.
            assertEquals("100", result[0]);
            assertTrue(Arrays.equals(logo, Files.readAllBytes(target.toPath())));

            new DownloadLogo(site + "/none.png", main, target.getPath()).setListner(item -> result[1] = item);
            Screens.await(() -> result[1] != null);
            // A failed download reports the error message through the same listener instead of a
            // number.
            assertEquals("Server returned HTTP 404 Not Found", result[1]);
        } finally {
            // The file server is stopped even when a check fails.
            files.stop(0);
        }
    }

    /**
     * Sets the device id that the shadow telephony manager reports; an empty id is used to make a
     * post go unrecorded.
     */
    void imei(String imei) {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
    }

    /**
     * Gives null until a post has been marked as sent.
     */
    String sentDay() {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(SharedPreferencesKeys.SendVotes, null);
    }

    /** Gives a post that may be under way the time to be answered. */
    static void settle() throws InterruptedException {
        // Nothing can be waited for when checking that nothing happens, so this runs a fixed wait
        // of about a second. The last idle delivers anything posted during the final sleep.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Taps the vote button, says yes, and gives what the dialog asked. */
    static String confirm(View button) {
        button.performClick();
        // The latest dialog is the one the click just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String question = shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling applies what the yes button set off, such as the toast and the button's new
        // background, before the caller checks.
        ShadowLooper.idleMainLooper();
        return question;
    }
}
