/*
 * Shows a full-screen, swipeable pager of Ganapati entries loaded from the local database and
 * filtered down to the ones marked as voted, and lets the user toggle a vote, open details or the
 * map, or set the current image as wallpaper. onCreate reads the QUERY_STRING extra, getItems
 * rebuilds the shared static Global.GANAPTI_ARRAY_LIST, and the pager adapter is built over that
 * same list object, so vote changes made here are visible to it. setComponents must run before
 * setFont and showData, because both write to the views it looks up. onPageSelected keeps
 * mPosition in step with the pager, and setWallpaper and getShareData read it. Votes are read and
 * written through Votes, keyed by the Ganapati oid as a string with the value "1" or "0".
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
import android.view.View.OnClickListener;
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
import com.alrevia.webservices.Webservices;
import com.alrevia.webservices.WebservicesArrayList;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageActivityVotes extends Activity {

	ViewPager viewPager;

	/**
	 * setComponents first assigns ll_bottom_ad and then ll_bottom to this field, so after it runs
	 * this holds ll_bottom, which hideControls and showControls toggle.
	 */
	public LinearLayout bottomLayout;
	TextView areaTextView, categoryTextView, countTextView,
			mainHeaderTextView;
	Button voteButton, moreButton;
	/**
	 * Index of the page last reported by onPageSelected; it starts at 0 and changes nowhere else.
	 */
	int mPosition;
	LinearLayout mapLayout;
	public LinearLayout topLayout;

	/**
	 * Static filter fragment such as "AREA_OID=<id>", shared by every instance; the grid button
	 * passes it back to GalleryActivity and getShareData parses it.
	 */
	public static String whereClauseString = "";

	public boolean hideControls = false;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, otherwise the platform throws; the
		// full-screen flag is set on the window first.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image);

		MyAnalytics.Analytics(ImageActivityVotes.this, "On Create", "App",
				"Image Activity", "");

		// getExtras() is assumed non-null; if QUERY_STRING is missing, getItems is skipped and the
		// pager shows whatever Global.GANAPTI_ARRAY_LIST already held.
		whereClauseString = getIntent().getExtras().getString("QUERY_STRING");
		if (whereClauseString != null) {
			getItems(whereClauseString); // for getting list
		}

		setComponents();
		setFont();

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		ImageGridAdapter adapter = new ImageGridAdapter(
				Global.GANAPTI_ARRAY_LIST, ImageActivityVotes.this);

		viewPager.setAdapter(adapter);
		viewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Pages are zero-based and the label is one-based, so position 0 of a
						// 5-item list reads "1 of 5".
						countTextView.setText(position + 1 + " of "
								+ Global.GANAPTI_ARRAY_LIST.size());
						mPosition = position;
						showData(position);
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {
						// During a drag, position is the leftmost page still visible, so the label
						// can briefly show the previous page.
						countTextView.setText(position + 1 + " of "
								+ Global.GANAPTI_ARRAY_LIST.size());
					}

					@Override
					public void onPageScrollStateChanged(int position) {
					}
				});
		// getInt defaults to 0 when SELECTED_INDEX is absent.
		viewPager.setCurrentItem(getIntent().getExtras().getInt(
				"SELECTED_INDEX"));
		findViewById(R.id.img_back).setOnClickListener(clickListener);
		findViewById(R.id.img_grid).setOnClickListener(clickListener);
		findViewById(R.id.img_more).setOnClickListener(clickListener);

		// With an empty list, showData throws on get(0); the exception is swallowed so onCreate
		// completes and the "no data" dialog from getItems can close the activity.
		try {
			showData(viewPager.getCurrentItem());
		} catch (Exception ignored) {
		}

	}

	private void getItems(String pWhereClauseString) {
		// An empty fragment leaves the query unfiltered; "AREA_OID=3" becomes " Where
		// GT.AREA_OID=3".
		if (pWhereClauseString.length() > 0)
			pWhereClauseString = " Where GT." + pWhereClauseString;

		// Replaces the shared list on every call, so stale entries from an earlier screen are
		// dropped.
		Global.GANAPTI_ARRAY_LIST = new ArrayList<ImagesItems>();

		AdapterClass adapterClass = new AdapterClass(this,
				DatabaseDetail.TABLE_AREA_MASTER);
		adapterClass.Open();

		// Column order is fixed: 0 oid, 1 title, 2 address, 3 MURTIKAR, 4 latitude, 5 longitude, 6
		// avatar, 7 area. The getters below read by index, so reordering the SELECT breaks them.
		Cursor cur = adapterClass
				.fetchJoins(
						"select GT.GANAPATI_OID, GT.TITLE, GT.ADDRESS, MURTIKAR, GT.LATITUDE, GT.LONGITUDE, "
								+ " (Select AV.AVATAR_NAME from avatar_master AV where AVATAR_OID= GT.AVATAR_OID) as avatar "
								+ ",(Select AR.AREA_NAME from area_master AR where AREA_OID = GT.AREA_OID) as area"
								+ " from GANAPATI_TRANSACTION GT "
								+ pWhereClauseString);

		// Before Honeycomb the activity manages the cursor's lifecycle; it is still closed
		// explicitly at the end.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			startManagingCursor(cur);
		}

		cur.moveToFirst();

		// If the saved votes fail to parse, mJsonObject stays null, no row is added, and the
		// empty-list dialog follows.
		JSONObject mJsonObject = null;
		try {
			mJsonObject = new JSONObject(
					Votes.readVotes(ImageActivityVotes.this).toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		for (int i = 0; i < cur.getCount(); i++) {
			ImagesItems imagesItems = new ImagesItems();
			imagesItems.setGanpatiOid(cur.getInt(0));
			imagesItems.setMainHeaderString(cur.getString(1));
			imagesItems.setLatLng(new LatLng(cur.getDouble(4), cur.getDouble(5)));
			imagesItems.setAvatarString(cur.getString(6));
			imagesItems.setAreaString(cur.getString(7));

			// Length greater than 2 skips the empty object "{}".
			if (mJsonObject != null && mJsonObject.toString().length() > 2) {
				try {
					// Only oids whose stored value is exactly "1" are kept, so every loaded item
					// starts as voted. A missing key throws a JSONException, which is logged, and
					// that row is skipped.
					if (mJsonObject.getString(cur.getString(0)).equals("1")) {
						imagesItems.setVotedBoolean(true);
						Global.GANAPTI_ARRAY_LIST.add(imagesItems);
					}
				} catch (JSONException e) {
					Log.e("Image Activity Fetch ERROR", e.getMessage() + " -- "
							+ imagesItems.isVotedBoolean());
					e.printStackTrace();
				}
			}

			// Per-row debug logging only; it does not affect the list.
			Log.d(" ------------------------------------ ",
					" --------------------------------------");
			Log.d("setGanpatiOid", cur.getInt(0) + " -- "
					+ imagesItems.getGanpatiOid());
			Log.d("setMainHeaderString", cur.getString(1) + " --"
					+ imagesItems.getMainHeaderString());
			Log.d("Lat ", cur.getString(4) + " -- " + imagesItems.getLatLng());
			Log.d("Long", cur.getString(5) + "--" + imagesItems.getLatLng());
			Log.d("setAvatarString", cur.getString(6) + "--"
					+ imagesItems.getAvatarString());
			Log.d("setAreaString", cur.getString(7) + "--"
					+ imagesItems.getAreaString());

			cur.moveToNext();
		}

		// No voted items: this shows a non-cancelable dialog whose dismissal finishes the
		// activity. onCreate keeps running after show() returns.
		if (Global.GANAPTI_ARRAY_LIST.size() == 0) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					ImageActivityVotes.this);
			alertDialog.setCancelable(false);
			alertDialog.setMessage("There is no data!");
			alertDialog.setTitle("Belgaum Ganapati");
			alertDialog.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

			alertDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							finish();
						}
					});
			alertDialog.show();
		}
		// Both the cursor and the database adapter are released before returning; the items keep
		// only the copied values.
		cur.close();
		adapterClass.close();
	}

	/**
	 * Caches the view references; it must run before setFont and showData.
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

	/**
	 * Hides both the top and bottom bars, for example to show the image unobstructed.
	 */
	public void hideControls() {
		topLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
	}

	public void showControls() {
		topLayout.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.VISIBLE);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View view) {

			switch (view.getId()) {

			case R.id.img_back:
				MyAnalytics.Analytics(ImageActivityVotes.this, "Back Button",
						"App", "Image Activity", "");
				finish();
				break;

			case R.id.img_grid:
				MyAnalytics.Analytics(ImageActivityVotes.this, "Image Grid",
						"App", "Image Activity", "");
				// finish() does not end this method, so the gallery still starts with the same
				// filter, replacing this screen.
				finish();
				startActivity(new Intent(ImageActivityVotes.this,
						GalleryActivity.class).putExtra("QUERY_STRING",
						whereClauseString));
				break;

			case R.id.img_more:
				MyAnalytics.Analytics(ImageActivityVotes.this, "More Options",
						"App", "Image Activity", "");
				// Opens the menu inflated in onCreateOptionsMenu.
				openOptionsMenu();
				break;
			}
		}
	};

	/**
	 * Binds the item at position to the labels and replaces each listener, so every listener
	 * captures this position; it must be called again on each page change.
	 */
	private void showData(final int position) {

		categoryTextView
				.setText(Global.GANAPTI_ARRAY_LIST.get(position).getAvatarString());
		// Selected state lets a marquee-ellipsized TextView scroll, if the layout sets one.
		categoryTextView.setSelected(true);
		mainHeaderTextView.setText(Global.GANAPTI_ARRAY_LIST.get(position)
				.getMainHeaderString());
		mainHeaderTextView.setSelected(true);
		areaTextView.setText(Global.GANAPTI_ARRAY_LIST.get(position)
				.getAreaString());
		areaTextView.setSelected(true);

		moreButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAnalytics.Analytics(ImageActivityVotes.this, "More Button",
						"App", "Image Activity", "");
				startActivity(new Intent(getApplicationContext(),
						DetailsActivity.class).putExtra("GANAPATI_OID",
						Global.GANAPTI_ARRAY_LIST.get(position).getGanpatiOid())
						.putExtra("POSITION", position).putExtra("SHARE_DATA",
								"NO_DATA"));
			}
		});

		mapLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAnalytics.Analytics(ImageActivityVotes.this, "Map", "App",
						"Image Activity", "");
				startActivity(new Intent(getApplicationContext(),
						MapActivity.class).putExtra("POSITION", position));
			}
		});

		// Preferences are stored under the package name; the key defaults to true, so the vote
		// button shows until the setting is turned off.
		SharedPreferences mSharedPreferencesManager = ImageActivityVotes.this
				.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

		if (mSharedPreferencesManager.getBoolean(
				"BelgaumGanpatiEnableDisableVotes", true)) {
			voteButton.setVisibility(View.VISIBLE);
		} else {
			voteButton.setVisibility(View.INVISIBLE);
		}

		// The button background reflects the in-memory vote flag, not a fresh read of the stored
		// votes.
		if (Global.GANAPTI_ARRAY_LIST.get(position).isVotedBoolean()) {
			voteButton.setBackgroundResource(R.drawable.btn_voted);
		} else {
			voteButton.setBackgroundResource(R.drawable.btn_vote);
		}

		voteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				String alertHeader;

				// The prompt is chosen from the vote state at click time, not at bind time.
				if (Global.GANAPTI_ARRAY_LIST.get(position).isVotedBoolean()) {
					alertHeader = "Are you sure you want to roll back your vote?";
				} else {
					alertHeader = "Are you sure you want to vote this Ganapati?";
				}

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						ImageActivityVotes.this);
				alertDialog.setCancelable(false);
				alertDialog.setMessage(alertHeader);
				alertDialog.setTitle("Belgaum Ganapati");
				alertDialog.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								MyAnalytics.Analytics(ImageActivityVotes.this,
										"Vote", "App", "Image Activity", "");

								String booleanString;

								// A voted item writes "0", which rolls the vote back; an unvoted
								// item writes "1".
								if (Global.GANAPTI_ARRAY_LIST.get(position)
										.isVotedBoolean()) {
									booleanString = "0";
								} else {
									booleanString = "1";
								}

								// The oid is turned into a string key, matching the
								// cur.getString(0) lookup in getItems.
								boolean voteResult = Votes.writeVotes(""
										+ Global.GANAPTI_ARRAY_LIST.get(
												position).getGanpatiOid(),
										ImageActivityVotes.this, booleanString);

								// The flag and background change only if the write succeeded. A
								// rolled-back item stays in the list until it is reloaded.
								if (voteResult) {

									if (Global.GANAPTI_ARRAY_LIST.get(position)
											.isVotedBoolean()) {
										Global.GANAPTI_ARRAY_LIST.get(position)
												.setVotedBoolean(false);
										voteButton
												.setBackgroundResource(R.drawable.btn_vote);
									} else {
										Global.GANAPTI_ARRAY_LIST.get(position)
												.setVotedBoolean(true);
										voteButton
												.setBackgroundResource(R.drawable.btn_voted);
									}
								}
							}
						});

				alertDialog.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialog.show();

			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.vote, menu);

		// The factory intercepts inflation of the legacy IconMenuItemView class to restyle menu
		// items; every other view name returns null, so default inflation handles it.
		getLayoutInflater().setFactory(new LayoutInflater.Factory() {
			@Override
			public View onCreateView(String name, Context context,
					AttributeSet attrs) {
				if (name
						.equalsIgnoreCase("com.android.internal.view.menu.IconMenuItemView")) {
					try {
						LayoutInflater f = getLayoutInflater();
						final View view = f.createView(name, null, attrs);
						// Posting defers the background and text-colour change until after the
						// view has been created and returned.
						new Handler().post(new Runnable() {
							public void run() {
								view.setBackgroundResource(R.drawable.menu_dropdown_panel);
								((TextView) view).setTextColor(Color.BLACK);
								// set the background drawable and text color

							}
						});
						// If inflation throws, the exception is swallowed and the method falls
						// through to return null, so the item is inflated normally.
						return view;
					} catch (InflateException e) {
					} catch (ClassNotFoundException e) {
					}
				}
				return null;
			}
		});
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {

		case R.id.action_view_details:
			MyAnalytics.Analytics(ImageActivityVotes.this, "More Details",
					"App", "Image Activity", "");
			// This reuses the listener set by the last showData, so it opens details for the page
			// last bound.
			moreButton.performClick();
			break;

		case R.id.action_set_as_wallpaper:
			MyAnalytics.Analytics(ImageActivityVotes.this, "Set Wallpaper",
					"App", "Image Activity", "");
			setWallpaper();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * The pop1 code comes from the first matching key: AVATAR_OID gives 1, AREA_OID 2, MURTIKAR 3,
	 * and anything else 0. For example, "AREA_OID=4" with mPosition 2 appends
	 * "pop1=2&pop2=4&pop3=3".
	 */
	public String getShareData() {
		String shareUrl = Global.ShareURL;

		if (whereClauseString.contains("AVATAR_OID")) {
			shareUrl += "pop1=1&pop2="
					+ whereClauseString.replace("AVATAR_OID=", "") + "&pop3="
					+ (mPosition + 1);
		} else if (whereClauseString.contains("AREA_OID")) {
			shareUrl += "pop1=2&pop2="
					+ whereClauseString.replace("AREA_OID=", "") + "&pop3="
					+ (mPosition + 1);
		} else if (whereClauseString.contains("MURTIKAR")) {
			shareUrl += "pop1=3&pop2="
					+ whereClauseString.replace("MURTIKAR=", "") + "&pop3="
					+ (mPosition + 1);
		} else {
			shareUrl += "pop1=0&pop2=0" + "&pop3=" + (mPosition + 1);
		}

		return shareUrl;
	}

	/**
	 * The image path is <regular dir>/<oid>.JPG for the item at mPosition. A missing file does
	 * nothing, and an IOException is only logged.
	 */
	private void setWallpaper() {
		WallpaperManager myWallpaperManager = WallpaperManager
				.getInstance(getApplicationContext());
		try {

			final File imageFile = new File(LocalPath.getGanapatiRegular(this)
					+ "/"
					+ Global.GANAPTI_ARRAY_LIST.get(mPosition).getGanpatiOid()
					+ ".JPG");
			if (imageFile.exists()) {
				myWallpaperManager.setBitmap(BitmapFactory
						.decodeFile(imageFile.getAbsolutePath()));
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Global.setFont is called once per view; the two label views are looked up here rather than
	 * cached.
	 */
	public void setFont() {
		countTextView.setTypeface(Global.setFont(ImageActivityVotes.this));
		areaTextView.setTypeface(Global.setFont(ImageActivityVotes.this));
		categoryTextView.setTypeface(Global.setFont(ImageActivityVotes.this));
		mainHeaderTextView
				.setTypeface(Global.setFont(ImageActivityVotes.this));
		((TextView) findViewById(R.id.lbl_area)).setTypeface(Global
				.setFont(ImageActivityVotes.this));
		((TextView) findViewById(R.id.lbl_category)).setTypeface(Global
				.setFont(ImageActivityVotes.this));
	}


	/**
	 * The request carries one IMEI parameter plus the VOTES.txt path under the application
	 * directory; the listener only logs the response.
	 */
	public void sendVotes() {
		String path = LocalPath.getApplicationPath(this) + "/VOTES.txt";

		ArrayList<WebservicesArrayList> arrayList = new ArrayList<WebservicesArrayList>();

		WebservicesArrayList webservicesArrayList = new WebservicesArrayList();
		webservicesArrayList.setName("IMEI");
		webservicesArrayList.setValue(DeviceInformation.getImei(this));
		arrayList.add(webservicesArrayList);

		Webservices webservices = new Webservices(
				this,
				arrayList,
				Global.URL
						+ getResources().getString(R.string.url_votes), path,
				null);
		webservices.setListener(new AsyncListner() {
			@Override
			public void onComplete(String item) {
				Log.d("Response ", item + " :: ");
			}
		});
	}

}
