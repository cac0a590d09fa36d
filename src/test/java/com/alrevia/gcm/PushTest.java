/*
 * Delivers push messages as a RECEIVE broadcast, the way the push service does, then runs the
 * started GcmIntentService on this thread. The type extra picks what the service does: an update
 * flag, a custom web page, trending flags in the Ganapati table, the vote switch or a version row.
 * Messages with message_type instead get error and deleted-message notifications. The helpers read
 * a posted notification's text and content intent, a preference flag and the trending column in
 * oid order.
 */
package com.alrevia.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alrevia.belgaumganapati.CustomNotificationsActivity;
import com.alrevia.belgaumganapati.R;
import com.alrevia.belgaumganapati.Screens;
import com.alrevia.belgaumganapati.Seed;
import com.alrevia.belgaumganapati.SplashActivity;
import com.alrevia.database.AdapterClass;
import com.alrevia.database.DatabaseDetail;
import com.alrevia.utilities.SharedPreferencesKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Push messages, from the broadcast the push service sends to what the app does with them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Delivers a push message as the push service does and lets the app's service handle it. */
    void push(String... extras) {
        // Extras come as key and value pairs, and an odd count throws on the missing value.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(message);
        // Idling lets the receiver run and start the service whose intent is checked next.
        ShadowLooper.idleMainLooper();
        Intent handOn = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), handOn.getComponent().getClassName());
        // onHandleIntent is called directly with the same intent, so the service's work is
        // finished when push returns.
        Robolectric.buildService(GcmIntentService.class, handOn).create().get().onHandleIntent(handOn);
    }

    String text(int id) {
        // Reads the body text of the notification posted under the given id; a missing id throws.
        return shadowOf(notifications).getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    Intent opens(int id) {
        // getSavedIntent gives the intent that the notification's PendingIntent was made from.
        return shadowOf(shadowOf(notifications).getNotification(id).contentIntent).getSavedIntent();
    }

    boolean pref(String key) {
        // The false default makes an unset key count as off.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Test
    public void updateMessageSetsTheFlagAndNotifies() {
        push("type", "3");
        assertTrue(pref(SharedPreferencesKeys.UpdateAvailable));
        assertEquals("New App update available", text(1));
        assertEquals(SplashActivity.class.getName(), opens(1).getComponent().getClassName());
    }

    @Test
    public void customMessageOpensItsPage() {
        push("type", "4", "title", "Visarjan route", "url", "http://127.0.0.1/route.html");
        assertEquals("Visarjan route", text(1));
        Intent page = opens(1);
        assertEquals(CustomNotificationsActivity.class.getName(), page.getComponent().getClassName());
        CustomNotificationsActivity activity = Robolectric.buildActivity(CustomNotificationsActivity.class, page).setup().get();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/route.html", shadowOf((WebView) content).getLastLoadedUrl());
    }

    @Test
    public void trendingMessageFlagsOnlyTheListedIds() {
        Seed.rows(app);
        push("type", "5", "trending_ganapati", "[2,3]");
        assertEquals("Check out today's Trending Ganapatis", text(1));
        // Oids 2 and 3 become 1 and oid 1, trending when seeded, becomes 0, so the whole column is
        // rewritten.
        assertEquals("0,1,1", trendingFlags());
    }

    @Test
    public void malformedTrendingListLeavesTheTableAsItWasAndAnEmptyOneClearsIt() {
        Seed.rows(app);
        // "[2," is not valid JSON, so the seeded "1,0,0" stays, while an empty list sets every
        // flag to 0.
        push("type", "5", "trending_ganapati", "[2,");
        assertEquals("1,0,0", trendingFlags());
        push("type", "5", "trending_ganapati", "[]");
        assertEquals("0,0,0", trendingFlags());
    }

    @Test
    public void votingMessageSwitchesTheVoteButton() {
        Seed.rows(app);
        // Status 0 hides the vote button and status 1 turns voting back on, and neither posts a
        // notification.
        push("type", "6", "status", "0");
        assertEquals(View.INVISIBLE, Screens.browse("", 0).findViewById(R.id.btn_vote).getVisibility());
        push("type", "6", "status", "1");
        assertTrue(pref(SharedPreferencesKeys.EnableDisableVotes));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void otherTypesNotifyAndAddAVersionRow() {
        // The version from the message becomes CURRENT_VERSION, stored with TYPE 1 and STATUS 0.
        push("type", "1", "version", "12");
        assertEquals("New Ganapati details available, click to download", text(1));
        AdapterClass adapterClass = new AdapterClass(app, DatabaseDetail.TABLE_GANAPATI_VERSION);
        adapterClass.Open();
        Cursor cursor = adapterClass.fetchJoins("select CURRENT_VERSION, TYPE, STATUS from GANAPATI_VERSION");
        assertTrue(cursor.moveToFirst());
        assertEquals("12,1,0", cursor.getString(0) + "," + cursor.getString(1) + "," + cursor.getString(2));
        adapterClass.close();
    }

    @Test
    public void sendErrorAndDeletedMessagesEachGetANewNotification() {
        // These carry message_type instead of type, and each gets the next notification id, 1 then
        // 2.
        push("message_type", "send_error", "error", "SERVICE_NOT_AVAILABLE");
        push("message_type", "deleted_messages", "total_deleted", "4");
        assertTrue(text(1).startsWith("Send error: "));
        assertTrue(text(2).startsWith("Deleted messages on server: "));
    }

    @Test
    public void messageWithoutATypeIsLeftAlone() {
        // With neither type nor message_type, nothing is posted or stored.
        push("title", "no type");
        assertEquals(0, shadowOf(notifications).size());
        assertFalse(pref(SharedPreferencesKeys.UpdateAvailable));
    }

    String trendingFlags() {
        AdapterClass adapterClass = new AdapterClass(app, DatabaseDetail.TABLE_GANAPATI_TRANSACTION_MASTER);
        adapterClass.Open();
        // Ordering by oid puts the flags for oids 1, 2 and 3 in that order, e.g. "1,0,0" for the
        // seeded rows.
        Cursor cursor = adapterClass.fetchJoins("select TRENDING_FLAG from GANAPATI_TRANSACTION order by GANAPATI_OID");
        StringBuilder flags = new StringBuilder();
        while (cursor.moveToNext()) {
            flags.append(flags.length() > 0 ? "," : "").append(cursor.getString(0));
        }
        adapterClass.close();
        return flags.toString();
    }
}
