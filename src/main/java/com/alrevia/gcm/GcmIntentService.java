package com.alrevia.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.alrevia.analytics.MyAnalytics;
import com.alrevia.belgaumganapati.CustomNotificationsActivity;
import com.alrevia.belgaumganapati.R;
import com.alrevia.belgaumganapati.SplashActivity;
import com.alrevia.database.AdapterClass;
import com.alrevia.database.AdapterClassDevice;
import com.alrevia.database.DatabaseDetail;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to
 * release the wake lock.
 */
public class GcmIntentService extends IntentService {
    public int NOTIFICATION_ID = 1;
    NotificationCompat.Builder builder;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    public static final String TAG = "GCM Demo";
    private NotificationManager mNotificationManager;

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        // The counter is persisted and raised once per intent, so every message gets a new
        // notification id and request code and earlier notifications are not replaced. The first
        // message ever gets 1.
        NOTIFICATION_ID = prefs.getInt("BelgaumGanpatiNotificationIndex", 0);
        NOTIFICATION_ID++;
        prefs.edit().putInt("BelgaumGanpatiNotificationIndex", NOTIFICATION_ID).apply();

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Empty extras skip all handling but still reach the wake lock release below.
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type. Since it is likely that
             * GCM will be extended in the future with new message types, just
             * ignore any message types you're not interested in, or that you
             * don't recognize.
             * */

            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                sendNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                sendNotification("Deleted messages on server: " + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
                if (extras == null) {
                    return;
                }

                Log.i(TAG, "Received: " + extras.toString());

                try {
                    // The dispatch is "3" app update, "4" custom notification, "5" trending list
                    // and "6" voting switch. Any other type is stored as a new master version. A
                    // missing "type" makes getString return null, so equals throws and the catch
                    // below logs it.
                    if (extras.getString("type").equals("3")) {
                        //App update available
                        prefs.edit().putBoolean("AppChathurthiUpdateAvailable", true).apply();
                        sendNotification("New App update available");
                        MyAnalytics.Analytics(GcmIntentService.this, "GCM Service", "App", "GCM", "Android Update Available");

                    } else if (extras.getString("type").equals("4")) {
                        //Handle custom notification here

                        customNotifications("" + extras.getString("title"), "" + extras.getString("url"));

                        MyAnalytics.Analytics(GcmIntentService.this, "GCM Service", "App", "GCM", "Custom Notification");
                    } else if (extras.getString("type").equals("5")) {
                        //get the trending ganapati oid list and update the database
                        sendNotification("Check out today's Trending Ganapatis");
                        // The notification is already posted when this parse runs. A malformed
                        // array throws into the catch below and leaves the table untouched.
                        JSONArray jsonArray = new JSONArray(extras.getString("trending_ganapati"));
                        MyAnalytics.Analytics(GcmIntentService.this, "GCM Service", "App", "GCM", "Trending Ganapati");
                        updateTrendingGanapati(jsonArray);
                    } else if (extras.getString("type").equals("6")) {

                        // do voting enable disable

                        if (extras.getString("status").equals("1")) {
                            prefs.edit().putBoolean("BelgaumGanpatiEnableDisableVotes", true).apply();

                        } else {
                            prefs.edit().putBoolean("BelgaumGanpatiEnableDisableVotes", false).apply();

                        }

                    } else {
                        sendNotification("New Ganapati details available, click to download");
                        updateMaster(extras);
                    }
                } catch (Exception e) {
                    Log.e("GCM error", e.getMessage() + " -- ");
                }

            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    private void sendNotification(String msg) {
        Intent resultIntent = new Intent(this, SplashActivity.class);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(this.getResources().getString(R.string.app_name))
                .setContentText(msg);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Using NOTIFICATION_ID as the request code keeps each notification's PendingIntent
        // distinct. FLAG_ONE_SHOT lets it fire only once.
        PendingIntent notifyIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(notifyIntent);
        mBuilder.setAutoCancel(true);

        mBuilder.setDefaults(Notification.DEFAULT_ALL);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private void customNotifications(String msg, String url) {
        Intent resultIntent = new Intent(this, CustomNotificationsActivity.class);
        resultIntent.putExtra("CUSTOM_URL", url);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(this.getResources().getString(R.string.app_name))
                .setContentText(msg);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(CustomNotificationsActivity.class);
        stackBuilder.addNextIntent(resultIntent);

        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The distinct request code also keeps each CUSTOM_URL extra apart, so an older
        // notification still opens its own url.
        PendingIntent notifyIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        mBuilder.setContentIntent(notifyIntent);
        mBuilder.setAutoCancel(true);

        mBuilder.setDefaults(Notification.DEFAULT_ALL);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }


    /**
     * The values follow the column order of getColumns_GANAPATI_VERSION(), so both lists must
     * change together.
     */
    private void updateMaster(Bundle pExtras) {

        AdapterClassDevice adapterClass;

        adapterClass = new AdapterClassDevice(this, DatabaseDetail.TABLE_GANAPATI_VERSION);
        adapterClass.Open();
        adapterClass.insertquery(DatabaseDetail.getColumns_GANAPATI_VERSION(), new String[]{
                pExtras.getString("version"), pExtras.getString("type"), "0"
        });
        adapterClass.close();
        Log.d("Update Table", "Updated Query ");
    }

    /**
     * For ids [12, 15] the loop builds " GANAPATI_OID=12 OR GANAPATI_OID=15 OR", and the substring
     * drops the last two characters. Ids are read with getLong, so only numbers enter the clause.
     * An entry that is not a number is logged and left out. With no id left the clause is "0",
     * which sets no row.
     */
    private void updateTrendingGanapati(JSONArray jsonArray) {
        String updateQuery = "";
        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                updateQuery = updateQuery + " GANAPATI_OID=" + jsonArray.getLong(i) + " OR";
            } catch (JSONException e) {
                Log.e("GCM ", e.getMessage() + " -- ");
            }

        }
        Log.d("Query", updateQuery);
        // strip the trailing "OR"
        updateQuery = updateQuery.length() > 0 ? updateQuery.substring(0, updateQuery.length() - 2) : "0";
        Log.d("Query", updateQuery);

        AdapterClass adapterClass;
        adapterClass = new AdapterClass(this, DatabaseDetail.TABLE_GANAPATI_TRANSACTION_MASTER);
        adapterClass.Open();
        // The reset runs before the update below, so the listed ids end with TRENDING_FLAG set to
        // 1.
        adapterClass.updatequery(null, new String[]{"TRENDING_FLAG"}, new String[]{"0"});
        boolean updated = adapterClass.updatequery(updateQuery, new String[]{"TRENDING_FLAG"}, new String[]{"1"});
        Log.d(" Query", "Updated:" + updated + " and " + updateQuery);
        adapterClass.close();
    }
}
