/*
 * Shows a fullscreen grid of Ganapati entries read from the local database, filtered by an
 * optional where-clause fragment that the launching intent passes under "QUERY_STRING". getItems
 * runs the query, marks each entry as voted or not from the votes JSON, and stores the result in
 * the shared static Global.GANAPTI_ARRAY_LIST, which the grid adapter then reads. getItems must
 * therefore run before the adapter is set. Tapping a cell closes this screen and opens
 * ImageActivity with the tapped position and the same query string. Back press shows an
 * interstitial ad and does not call super, so it does not leave the screen by itself.
 */
package com.alrevia.belgaumganapati;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alrevia.adapters.GalleryAdapter;
import com.alrevia.adapters.ImagesItems;
import com.alrevia.ads.Ads;
import com.alrevia.analytics.MyAnalytics;
import com.alrevia.database.AdapterClass;
import com.alrevia.database.DatabaseDetail;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity extends Activity {
    String whereClauseString = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires window features to be requested before setContentView, so this must
        // stay above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gallery);
        MyAnalytics.Analytics(this, "On Create", "App", "Gallery", "");
        // The launching intent must carry extras holding this key; an empty string means no filter
        // and loads every row.
        whereClauseString = getIntent().getExtras().getString("QUERY_STRING");
        Log.d("Where clause", whereClauseString);
        Ads.showBannerAd(this, null, 7);

        /*Call method to get gallery images*/
        getItems(whereClauseString);

        final GridView gridView = (GridView) findViewById(R.id.gallery_grid_view);
        // The adapter gets the list that getItems filled just above, so reordering these calls
        // would hand it an old or null list.
        gridView.setAdapter(new GalleryAdapter(Global.GANAPTI_ARRAY_LIST, this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                MyAnalytics.Analytics(GalleryActivity.this, "Grid Item Selected", "App", "Gallery", "");
                // Finishing first drops the gallery from the back stack; the position indexes into
                // Global.GANAPTI_ARRAY_LIST as built here.
                finish();
                startActivity(new Intent(getApplicationContext(),
                        ImageActivity.class).putExtra("SELECTED_INDEX", position).putExtra("QUERY_STRING",whereClauseString));
            }
        });

    }
    /*
        * Fetch Images from the database
     */
    private void getItems(final String whereClauseString) {
        // The fragment must start with a GANAPATI_TRANSACTION column because it is prefixed with
        // "GT.", so "AREA_OID = 3" becomes " Where GT.AREA_OID = 3".
        String whereSqlString = whereClauseString.length()>0 ? " Where GT."+whereClauseString : whereClauseString;
        // A fresh list replaces the shared one on every call, so a reference held elsewhere to the
        // old list is not updated.
        Global.GANAPTI_ARRAY_LIST = new ArrayList<ImagesItems>();

        AdapterClass mAdapterClass = new AdapterClass(this, DatabaseDetail.TABLE_AREA_MASTER);
        mAdapterClass.Open();



        // The loop reads columns by position: 0 id, 1 title, 4 latitude, 5 longitude, 6 avatar
        // name, 7 area name, so changing the select order breaks those reads.
        Cursor mCursor = mAdapterClass.fetchJoins(
                "select GT.GANAPATI_OID, GT.TITLE, GT.ADDRESS, MURTIKAR, GT.LATITUDE, GT.LONGITUDE,  (Select AV.AVATAR_NAME from avatar_master AV where AVATAR_OID= GT.AVATAR_OID) as avatar ,(Select AR.AREA_NAME from area_master AR where AREA_OID = GT.AREA_OID) as area from GANAPATI_TRANSACTION GT "+whereSqlString);

        // The cursor is managed only before Honeycomb, and it is closed explicitly below either
        // way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            startManagingCursor(mCursor);

        mCursor.moveToFirst();
        JSONObject jsonMain = null;

        try {
            // If parsing fails jsonMain stays null and the loop skips every vote lookup.
            jsonMain = new JSONObject(Votes.readVotes(this).toString());
            Log.d("Votes", jsonMain.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < mCursor.getCount(); i++) {
            final ImagesItems mGanapati = new ImagesItems();
            mGanapati.setGanpatiOid(mCursor.getInt(0));
            mGanapati.setMainHeaderString(mCursor.getString(1));
            mGanapati.setLatLng(new LatLng(mCursor.getDouble(4), mCursor.getDouble(5)));
            mGanapati.setAvatarString(mCursor.getString(6));
            mGanapati.setAreaString(mCursor.getString(7));
            // A length over 2 skips the empty object "{}", whose text form is exactly two
            // characters.
            if (jsonMain != null && jsonMain.toString().length() > 2) {
                try {
                    //To fetch ganapati votes corresponding to it's id which is stored as key string in vote json file

                    if (jsonMain.getString(mCursor.getString(0)).equals("1")) {
                        mGanapati.setVotedBoolean(true);
                    }
                } catch (JSONException e) {
                    // getString throws when an entry's id is not a key in the votes JSON, so
                    // entries never voted on end up here and are left unmarked.
                    Log.e("Image Activity Fetch ERROR", e.getMessage() + " -- " + mGanapati.isVotedBoolean());
                    e.printStackTrace();

                }
            }
            Log.d(" ------------------------------------ "," --------------------------------------");
            Log.d("setGanpatiOid", mCursor.getInt(0) + " -- " + mGanapati.getGanpatiOid());
            Log.d("setMainHeaderString", mCursor.getString(1) + " --" + mGanapati.getMainHeaderString());
            Log.d("Lat ", mCursor.getString(4) + " -- " + mGanapati.getLatLng());
            Log.d("Long", mCursor.getString(5) + "--" + mGanapati.getLatLng());
            Log.d("setAvatarString", mCursor.getString(6) + "--" + mGanapati.getAvatarString());
            Log.d("setAreaString", mCursor.getString(7) + "--" + mGanapati.getAreaString());
            Global.GANAPTI_ARRAY_LIST.add(mGanapati);
            // The loop runs getCount times instead of testing moveToNext, so each step must
            // advance exactly one row.
            mCursor.moveToNext();
        }

        // Both the cursor and the database are closed once the list is built, so nothing below may
        // read from them.
        mCursor.close();
        mAdapterClass.close();
    }

    @Override
    public void onBackPressed() {
        Ads.showInterstitialAd(this);
    }
}
