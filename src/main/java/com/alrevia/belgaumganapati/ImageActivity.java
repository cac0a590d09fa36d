/*
 * Shows a full-screen, swipeable pager of Ganapati entries, filtered by a where-clause fragment
 * passed in the intent as QUERY_STRING. onCreate runs getItems first, which rebuilds the shared
 * Global.GANAPTI_ARRAY_LIST from a SQLite join and the locally stored vote map. The pager adapter
 * and every later handler then read that list by page index. showData rebinds the header texts and
 * the More, Map and Vote listeners each time a page is selected. The options menu, share link and
 * wallpaper actions act on the page held in mPosition.
 */
package com.alrevia.belgaumganapati;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevia.adapters.ImageGridAdapter;
import com.alrevia.adapters.ImagesItems;
import com.alrevia.analytics.MyAnalytics;
import com.alrevia.database.AdapterClass;
import com.alrevia.database.DatabaseDetail;
import com.alrevia.utilities.AsyncListner;
import com.alrevia.utilities.DeviceInformation;
import com.alrevia.utilities.LocalPath;
import com.alrevia.utilities.ShareData;
import com.alrevia.webservices.Webservices;
import com.alrevia.webservices.WebservicesArrayList;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageActivity extends Activity {

    /**
     * Built over Global.GANAPTI_ARRAY_LIST, so its page index is also the list index used by
     * showData, the share link and setWallpaper.
     */
    ViewPager viewPager;
    /**
     * Index of the selected page; it changes only in onPageSelected and starts at 0. getShareData
     * and setWallpaper read it.
     */
    int mPosition;
    TextView countTextView, areaTextView, categoryTextView, mainHeaderTextView;
    /**
     * Raw filter such as "AVATAR_OID=3", without the "Where GT." prefix. It is reused for the
     * gallery intent and for the share link's pop parameters.
     */
    public static String whereClauseString = "";
    boolean adLoaded = false;
    public LinearLayout bottomLayout, topLayout;
    public boolean hideControls = false;
    LinearLayout mapLayout;
    Button voteButton, moreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature request must come before setContentView, or the platform throws;
        // the fullscreen flag hides the status bar.
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image);

        MyAnalytics.Analytics(ImageActivity.this, "On Create", "App", "Image Activity", "");

        // A missing QUERY_STRING extra leaves the field null and skips getItems. The pager then
        // shows whatever Global.GANAPTI_ARRAY_LIST already holds.
        whereClauseString = getIntent().getExtras().getString("QUERY_STRING");

        if (whereClauseString != null) {
            getItems(whereClauseString);
        }

        // setComponents must run before setFont and showData, since both dereference the view
        // fields it assigns.
        setComponents();
        setFont();

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter is built after getItems so that it receives the freshly rebuilt list.
        ImageGridAdapter adapter = new ImageGridAdapter(Global.GANAPTI_ARRAY_LIST, ImageActivity.this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Also updates the counter during a drag, so the label follows the page under the
                // finger; position 2 in a 10-item list reads "3 of 10".
                countTextView.setText((position + 1) + " of " + Global.GANAPTI_ARRAY_LIST.size());
            }

            @Override
            public void onPageSelected(int position) {


                countTextView.setText((position + 1) + " of " + Global.GANAPTI_ARRAY_LIST.size());
                mPosition = position;
                // Rebinds the texts and per-page listeners so they capture this page's index.
                showData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // SELECTED_INDEX is the entry tapped on the previous screen; getExtras() is assumed
        // non-null here, as above.
        viewPager.setCurrentItem(getIntent().getExtras().getInt("SELECTED_INDEX"));
        findViewById(R.id.img_back).setOnClickListener(clickListener);
        findViewById(R.id.img_grid).setOnClickListener(clickListener);
        findViewById(R.id.img_more).setOnClickListener(clickListener);

        try {
            // Fills the text for the page shown at start. With an empty list, get() throws, and
            // the catch swallows it while the no-data dialog closes the activity.
            showData(viewPager.getCurrentItem());
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces Global.GANAPTI_ARRAY_LIST with one ImagesItems per row, marking the entries the
     * local vote file has as "1".
     */
    private void getItems(String pWhereClauseString) {  // Get Items from DB and set in an Array List

        // Non-empty filters get the join alias; "AREA_OID=4" becomes " Where GT.AREA_OID=4". An
        // empty filter adds no clause, so every row is loaded.
        pWhereClauseString = pWhereClauseString.length() > 0 ? " Where GT." + pWhereClauseString : pWhereClauseString;

        Global.GANAPTI_ARRAY_LIST = new ArrayList<>();
        AdapterClass adapterClass = new AdapterClass(this, DatabaseDetail.TABLE_AREA_MASTER);
        adapterClass.Open();
        ImagesItems imagesItems;
        // Column order matters to the getters below: 0 OID, 1 TITLE, 2 ADDRESS, 3 MURTIKAR, 4
        // LATITUDE, 5 LONGITUDE, 6 avatar name, 7 area name. The subqueries give null names when
        // no matching master row exists.
        Cursor cursor = adapterClass.fetchJoins("select GT.GANAPATI_OID, GT.TITLE, GT.ADDRESS, MURTIKAR, GT.LATITUDE, GT.LONGITUDE," +
                "  (Select AV.AVATAR_NAME from avatar_master AV where AVATAR_OID= GT.AVATAR_OID) as avatar " +
                ",(Select AR.AREA_NAME from area_master AR where AREA_OID = GT.AREA_OID) as area " +
                "from GANAPATI_TRANSACTION GT " +
                pWhereClauseString);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Before Honeycomb, the activity is handed the cursor's lifecycle; later versions rely
            // on the explicit close below.
            startManagingCursor(cursor);
        }
        cursor.moveToFirst();

        JSONObject jsonObject = null;
        try {
            // The vote map uses GANAPATI_OID strings as keys and "1" or "0" as values. A parse
            // failure leaves jsonObject null, and every item stays unvoted.
            jsonObject = new JSONObject(Votes.readVotes(this).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With zero rows the dialog is shown and the loop below runs no times. Dismissing it with
        // Ok ends the activity through the dismiss listener.
        if (cursor.getCount() == 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setCancelable(false);
            alertDialog.setMessage("There is no data!");
            alertDialog.setTitle("Belgaum Ganapati");
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            alertDialog.show();
        }
        for (int i = 0; i < cursor.getCount(); i++) {

            imagesItems = new ImagesItems();

            imagesItems.setGanpatiOid(cursor.getInt(0));

            imagesItems.setMainHeaderString(cursor.getString(1));

            // LatLng is built from the numeric latitude and longitude columns; columns 2 and 3 are
            // read by the query but not stored.
            imagesItems.setLatLng(new LatLng(cursor.getDouble(4), cursor.getDouble(5)));

            imagesItems.setAvatarString(cursor.getString(6));

            imagesItems.setAreaString(cursor.getString(7));
            // Skips the lookup when the map serialises to "{}", meaning no votes recorded.
            if (jsonObject != null && jsonObject.toString().length() > 2) {
                try {
                    // An OID absent from the map makes getString throw. That is caught and logged,
                    // leaving the item unvoted, so only an explicit "1" marks it voted.
                    if (jsonObject.getString(cursor.getString(0)).equals("1"))
                        imagesItems.setVotedBoolean(true);
                } catch (JSONException e) {
                    Log.e("Image Activity Fetch ERROR", e.getMessage() + " -- " + imagesItems.isVotedBoolean());
                    e.printStackTrace();
                }
            }


            Log.d(" ------------------------------------ ", " --------------------------------------");
            Log.d("setGanpatiOid", cursor.getInt(0) + " -- " + imagesItems.getGanpatiOid());
            Log.d("setMainHeaderString", cursor.getString(1) + " --" + imagesItems.getMainHeaderString());
            Log.d("Lat ", cursor.getString(4) + " -- " + imagesItems.getLatLng());
            Log.d("Long", cursor.getString(5) + "--" + imagesItems.getLatLng());
            Log.d("setAvatarString", cursor.getString(6) + "--" + imagesItems.getAvatarString());
            Log.d("setAreaString", cursor.getString(7) + "--" + imagesItems.getAreaString());
            Global.GANAPTI_ARRAY_LIST.add(imagesItems);
            cursor.moveToNext();
        }
        // Both the cursor and the database connection are closed only after the list is complete.
        cursor.close();
        adapterClass.close();
    }

    /**
     * One shared listener for the top bar, dispatched on the clicked view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    MyAnalytics.Analytics(ImageActivity.this, "Back Button", "App", "Image Activity", "");
                    finish();
                    break;
                case R.id.img_more:
                    MyAnalytics.Analytics(ImageActivity.this, "More Options", "App", "Image Activity", "");
                    openOptionsMenu();
                    break;
                case R.id.img_grid:
                    MyAnalytics.Analytics(ImageActivity.this, "Image Grid", "App", "Image Activity", "");
                    // Finishes this screen and opens the grid with the same filter, so the gallery
                    // shows the same subset instead of stacking on top of the pager.
                    finish();
                    startActivity(new Intent(ImageActivity.this, GalleryActivity.class)
                            .putExtra("QUERY_STRING", whereClauseString));
                    break;
            }
        }
    };


    /**
     * The ll_bottom_ad assignment is replaced by ll_bottom two lines later, so hide and show
     * controls toggle ll_top and ll_bottom.
     */
    private void setComponents() {
        countTextView = (TextView) findViewById(R.id.txt_count);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_ad);
        areaTextView = (TextView) findViewById(R.id.txt_area);
        categoryTextView = (TextView) findViewById(R.id.txt_category);

        voteButton = (Button) findViewById(R.id.btn_vote);
        moreButton = (Button) findViewById(R.id.btn_more_details);

        mainHeaderTextView = (TextView) findViewById(R.id.txt_main_header);
        mapLayout = (LinearLayout) findViewById(R.id.ll_map);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
    }

    public void hideControls() {
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    public void showControls() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    private void showData(final int position) {
        // All three labels read the same list entry. setSelected(true) is what lets a TextView
        // with marquee ellipsizing scroll long names.
        categoryTextView.setText(Global.GANAPTI_ARRAY_LIST.get(position).getAvatarString());
        categoryTextView.setSelected(true);
        mainHeaderTextView.setText(Global.GANAPTI_ARRAY_LIST.get(position).getMainHeaderString());
        mainHeaderTextView.setSelected(true);
        areaTextView.setText(Global.GANAPTI_ARRAY_LIST.get(position).getAreaString());
        areaTextView.setSelected(true);

        // Listeners are recreated on every page change so that the captured final position matches
        // the page now shown.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAnalytics.Analytics(ImageActivity.this, "More Button", "App", "Image Activity", "");
                // Passes the OID, list index and share link to the details screen; the share link
                // is computed from mPosition at click time.
                startActivity(new Intent(getApplicationContext(), DetailsActivity.class)
                        .putExtra("GANAPATI_OID", Global.GANAPTI_ARRAY_LIST.get(position).getGanpatiOid())
                        .putExtra("POSITION", position)
                        .putExtra("SHARE_DATA", getShareData()));
            }
        });
        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyAnalytics.Analytics(ImageActivity.this, "Map", "App", "Image Activity", "");
                // Only the list index is sent, so the map screen reads the entry from the same
                // shared list.
                startActivity(new Intent(getApplicationContext(), MapActivity.class)
                        .putExtra("POSITION", position));
            }
        });
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Voting is enabled unless this preference is stored as false; a missing key counts as
        // enabled. INVISIBLE keeps the button's layout space.
        if (sharedPreferences.getBoolean("BelgaumGanpatiEnableDisableVotes", true)) {
            voteButton.setVisibility(View.VISIBLE);
        } else {
            voteButton.setVisibility(View.INVISIBLE);
        }
        // The background reflects the in-memory flag loaded from the vote file in getItems.
        if (Global.GANAPTI_ARRAY_LIST.get(position).isVotedBoolean()) {
            voteButton.setBackgroundResource(R.drawable.btn_voted);
        } else {
            voteButton.setBackgroundResource(R.drawable.btn_vote);
        }
        voteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt text depends on the current state: voting when unvoted, withdrawing
                // when already voted.
                String mAlertHeader = "Are you sure you want to ";
                if (Global.GANAPTI_ARRAY_LIST.get(position).isVotedBoolean()) {
                    mAlertHeader += "roll back your vote?";
                } else {
                    mAlertHeader += "vote this Ganapati?";
                }


                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ImageActivity.this);
                alertDialog.setCancelable(false);
                alertDialog.setMessage(mAlertHeader);
                alertDialog.setTitle("Belgaum Ganapati");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyAnalytics.Analytics(ImageActivity.this, "Vote", "App", "Image Activity", "");

                        String booleanString = "";

                        // Toggle value to persist: a voted entry writes "0", an unvoted one writes
                        // "1".
                        if (Global.GANAPTI_ARRAY_LIST.get(position).isVotedBoolean()) {
                            booleanString = "0";
                        } else {
                            booleanString = "1";
                        }
                        boolean result = Votes.writeVotes(Global.GANAPTI_ARRAY_LIST.get(position).getGanpatiOid() + "",
                                ImageActivity.this, booleanString);

                        // The in-memory flag and button image flip only when the write reports
                        // success, so the screen matches what is stored.
                        if (result) {
                            if (Global.GANAPTI_ARRAY_LIST.get(position).isVotedBoolean()) {
                                Global.GANAPTI_ARRAY_LIST.get(position).setVotedBoolean(false);
                                voteButton.setBackgroundResource(R.drawable.btn_vote);
                            } else {
                                Global.GANAPTI_ARRAY_LIST.get(position).setVotedBoolean(true);
                                voteButton.setBackgroundResource(R.drawable.btn_voted);
                            }
                        }


                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflates the shared global menu; its action ids are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.global, menu);

        // Intercepts inflation of the legacy icon-menu item views to apply a custom background and
        // black text.
        getLayoutInflater().setFactory(new LayoutInflater.Factory() {

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {

                if (name.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
                    try {
                        LayoutInflater li = getLayoutInflater();
                        final View view = li.createView(name, null, attrs);

                        // Styling is posted to a Handler, so it runs after the inflater has
                        // finished applying the view's own attributes and would otherwise override
                        // it.
                        new Handler().post(new Runnable() {
                            public void run() {

                                view.setBackgroundResource(R.drawable.menu_dropdown_panel);
                                ((TextView) view).setTextColor(Color.BLACK);
                            }
                        });


                        return view;

                    } catch (InflateException e) {
                    } catch (ClassNotFoundException e) {

                    }
                }

                // Returning null lets the inflater create every other view, and any failed
                // icon-menu view, the default way.
                return null;
            }
        });


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
                MyAnalytics.Analytics(ImageActivity.this, "Share Ganapati", "App", "Image Activity", "");
                ShareData.shareGanapati(this, getShareData());
                break;
            case R.id.action_view_details:
                MyAnalytics.Analytics(ImageActivity.this, "More Details", "App", "Image Activity", "");
                // Reuses the More button's listener bound in showData, so details open for the
                // current page.
                moreButton.performClick();
                break;
            case R.id.action_set_as_wallpaper:
                MyAnalytics.Analytics(ImageActivity.this, "Set Wallpaper", "App", "Image Activity", "");
                setWallpaper();
                break;

            default:
                break;
        }

        // Every case falls through to the superclass, so its result is what is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the share link from the filter and the 1-based page number. With whereClauseString
     * "AREA_OID=4" and mPosition 2, ShareURL gets "pop1=2&pop2=4&pop3=3". Checks run in order:
     * AVATAR_OID, then AREA_OID, then MURTIKAR, and any other or empty filter gives pop1=0&pop2=0.
     */
    public String getShareData() {
        String tempShareUrl = Global.ShareURL;
        if (whereClauseString.contains("AVATAR_OID")) {
            tempShareUrl += "pop1=1&pop2=" + whereClauseString.replace("AVATAR_OID=", "") + "&pop3=" + (mPosition + 1);
        } else if (whereClauseString.contains("AREA_OID")) {
            tempShareUrl += "pop1=2&pop2=" + whereClauseString.replace("AREA_OID=", "") + "&pop3=" + (mPosition + 1);
        } else if (whereClauseString.contains("MURTIKAR")) {
            tempShareUrl += "pop1=3&pop2=" + whereClauseString.replace("MURTIKAR=", "") + "&pop3=" + (mPosition + 1);
        } else {
            tempShareUrl += "pop1=0&pop2=0&pop3=" + (mPosition + 1);
        }
        return tempShareUrl;

    }

    private void setWallpaper() {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        try {
            // The image is looked up in local storage by OID with an upper-case .JPG extension; if
            // no such file exists, nothing happens.
            File imgFile = new File(LocalPath.getGanapatiRegular(this)
                    + "/" + Global.GANAPTI_ARRAY_LIST.get(mPosition).getGanpatiOid()
                    + ".JPG");
            if (imgFile.exists()) {

                // setBitmap's IOException is caught and only printed, so the user gets no feedback
                // on failure.
                myWallpaperManager.setBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setFont() {
        // Global.setFont is called once per view; the two label views are looked up here because
        // setComponents keeps no field for them.
        countTextView.setTypeface(Global.setFont(this));
        areaTextView.setTypeface(Global.setFont(this));
        categoryTextView.setTypeface(Global.setFont(this));
        mainHeaderTextView.setTypeface(Global.setFont(this));
        TextView textView = (TextView) findViewById(R.id.lbl_area);
        textView.setTypeface(Global.setFont(this));
        textView = (TextView) findViewById(R.id.lbl_category);
        textView.setTypeface(Global.setFont(this));
    }

    /**
     * Packs the device IMEI and up to three voted OIDs as FIRST, SECOND and THIRD, padding the
     * unused slots with "0".
     */
    public void sendVotes() {
        String path = LocalPath.getApplicationPath(this) + "/VOTES.txt";
        File file = new File(path);

        // An empty or missing vote file ends early, before any request object is built.
        if (file.length() == 0) {
            return;
        }

        ArrayList<WebservicesArrayList> arrayList = new ArrayList<>();

        WebservicesArrayList webservicesArrayList = new WebservicesArrayList();
        webservicesArrayList.setName("IMEI");
        webservicesArrayList.setValue(DeviceInformation.getImei(this));
        arrayList.add(webservicesArrayList);

        try {
            JSONObject jsonObject = new JSONObject(Votes.readVotes(this).toString());

            // A map with no keys also ends early without building a request.
            if (jsonObject.length() == 0) {
                return;
            }
            // Keys come out in the JSONObject's iteration order, not sorted by OID. With four or
            // more keys, none of the branches below adds anything, and only IMEI is present.
            Iterator iterator = jsonObject.keys();

            if (jsonObject.length() == 1) {
                webservicesArrayList = new WebservicesArrayList();
                webservicesArrayList.setName("FIRST");
                webservicesArrayList.setValue(iterator.next() + "");
                arrayList.add(webservicesArrayList);

                webservicesArrayList = new WebservicesArrayList();
                webservicesArrayList.setName("SECOND");
                webservicesArrayList.setValue("0");
                arrayList.add(webservicesArrayList);

                webservicesArrayList = new WebservicesArrayList();
                webservicesArrayList.setName("THIRD");
                webservicesArrayList.setValue("0");
                arrayList.add(webservicesArrayList);
            } else if (jsonObject.length() == 2) {

                webservicesArrayList = new WebservicesArrayList();
                webservicesArrayList.setName("FIRST");
                webservicesArrayList.setValue(iterator.next() + "");
                arrayList.add(webservicesArrayList);

                webservicesArrayList = new WebservicesArrayList();
                webservicesArrayList.setName("SECOND");
                webservicesArrayList.setValue(iterator.next() + "");
                arrayList.add(webservicesArrayList);

                webservicesArrayList = new WebservicesArrayList();
                webservicesArrayList.setName("THIRD");
                webservicesArrayList.setValue("0");
                arrayList.add(webservicesArrayList);
            } else if (jsonObject.length() == 3) {
                webservicesArrayList = new WebservicesArrayList();
                webservicesArrayList.setName("FIRST");
                webservicesArrayList.setValue(iterator.next() + "");
                arrayList.add(webservicesArrayList);

                webservicesArrayList = new WebservicesArrayList();
                webservicesArrayList.setName("SECOND");
                webservicesArrayList.setValue(iterator.next() + "");
                arrayList.add(webservicesArrayList);

                webservicesArrayList = new WebservicesArrayList();
                webservicesArrayList.setName("THIRD");
                webservicesArrayList.setValue(iterator.next() + "");
                arrayList.add(webservicesArrayList);
            }
        } catch (JSONException e) {
            // On a parse error the list holds only IMEI, and a Webservices object is still built
            // with it below.
            Log.e("Send Votes", e.getMessage() + " -- ");
        }


        // The target URL is Global.URL followed by the url_votes_json string resource; both null
        // arguments are passed through unchanged.
        Webservices webservices = new Webservices(ImageActivity.this,
                arrayList, Global.URL
                + getResources().getString(R.string.url_votes_json), null, null);

        webservices.setListener(new AsyncListner() {
            @Override
            public void onComplete(String responseString) {

                try {

                    JSONObject jsonObject = new JSONObject(responseString);
                    // A STATUS of "1" is only logged; any other value or a parse failure leaves
                    // the local vote file as it was.
                    if (jsonObject.getString("STATUS").equals("1")) {
                        Log.d("Response ", responseString + " :: ");
                    }
                } catch (Exception e) {
                    Log.e("Json Response Error", e.getMessage() + " -- ");
                }
            }
        });
    }
}
