/*
 * Builds the home screen: one randomly chosen trending image, three database counts shown as
 * zero-padded numbers, and six tiles plus the image that act as navigation. onCreateView stores
 * the inflated view in rootView before calling setTrendig, setFont and getStats, because each of
 * them looks up its views through that field. Taps go to one shared listener that logs an
 * analytics event, then either opens ImageActivity with a condition string, moves the hosting
 * MainActivity's pager to a fixed page, or opens AboutUsActivity.
 */
package com.alrevia.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevia.ads.Ads;
import com.alrevia.analytics.MyAnalytics;
import com.alrevia.belgaumganapati.AboutUsActivity;
import com.alrevia.belgaumganapati.Global;
import com.alrevia.belgaumganapati.ImageActivity;
import com.alrevia.belgaumganapati.MainActivity;
import com.alrevia.belgaumganapati.R;
import com.alrevia.database.AdapterClass;
import com.alrevia.database.DatabaseDetail;
import com.alrevia.utilities.LocalPath;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class DashboardFragment extends Fragment {

    /**
     * Set in onCreateView and read by every helper below; calling a helper before onCreateView
     * would fail on a null view.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        setTrendig();
        setFont();
        MyAnalytics.Analytics(getActivity(), "On Create", "App", "Dashboard","");
        Ads.showBannerAd(getActivity(), rootView, 1);
        getStats();
        rootView.findViewById(R.id.img_trendig).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ll_tile_1).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ll_tile_2).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ll_tile_3).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ll_tile_4).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ll_tile_5).setOnClickListener(clickListener);
        rootView.findViewById(R.id.ll_tile_6).setOnClickListener(clickListener);
        return rootView;
    }

    /**
     * Created with the fragment, before any view exists, and shared by all seven clickable views;
     * the switch on the view id picks the action.
     */
    View.OnClickListener clickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_tile_1:
                    MyAnalytics.Analytics(getActivity(), "Total Ganapati", "App", "Dashboard","");
                    // QUERY_STRING is empty here, while the trending launch below passes
                    // TRENDING_FLAG=1.
                    startActivity(new Intent(getActivity(), ImageActivity.class)
                            .putExtra("QUERY_STRING", "")
                            .putExtra("SELECTED_INDEX", 0));
                    break;
                case R.id.ll_tile_2:
                    // The cast below requires the host activity to be a MainActivity, otherwise a
                    // ClassCastException is thrown; each of tiles 2 to 5 maps to a fixed pager
                    // index (4, 3, 1, 2).
                    MyAnalytics.Analytics(getActivity(), "Avatars", "App", "Dashboard","");
                    ((MainActivity)getActivity()).mViewPager.setCurrentItem(4);
                    break;
                case R.id.ll_tile_3:
                    MyAnalytics.Analytics(getActivity(), "Area", "App", "Dashboard","");
                    ((MainActivity)getActivity()).mViewPager.setCurrentItem(3);
                    break;
                case R.id.ll_tile_4:
                    MyAnalytics.Analytics(getActivity(), "Aarti", "App", "Dashboard","");
                    ((MainActivity) getActivity()).mViewPager.setCurrentItem(1);
                    break;
                case R.id.ll_tile_5:
                    MyAnalytics.Analytics(getActivity(), "Music", "App", "Dashboard","");
                    ((MainActivity)getActivity()).mViewPager.setCurrentItem(2);
                    break;
                case R.id.img_trendig:
                    MyAnalytics.Analytics(getActivity(), "Trending", "App", "Dashboard","");
                   // Opens the trending view whether or not setTrendig found a trending row to
                   // show.
                   startActivity(new Intent(getActivity(), ImageActivity.class)
                            .putExtra("QUERY_STRING", "TRENDING_FLAG=1")
                            .putExtra("SELECTED_INDEX", 0));
                    break;
                case R.id.ll_tile_6:
                    MyAnalytics.Analytics(getActivity(), "About Us", "App", "Dashboard","");
                    startActivity(new Intent(getActivity(), AboutUsActivity.class));
                    break;
            }
        }
    };

    public void setTrendig(){
        AdapterClass adapterClass = new AdapterClass(getActivity(), DatabaseDetail.TABLE_GANAPATI_TRANSACTION_MASTER);
        adapterClass.Open();
        // order by random() with limit 1 picks one trending row at random each time the view is
        // created; with no trending rows the cursor is empty and the image view keeps what the
        // layout gave it.
        Cursor cursor = adapterClass.fetchJoins("Select GANAPATI_OID FROM GANAPATI_TRANSACTION WHERE TRENDING_FLAG=1 order by random() limit 1");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            getActivity().startManagingCursor(cursor);
        cursor.moveToFirst();

        if(cursor.getCount()>0){

            ImageLoader imageLoader = ImageLoader.getInstance();
            // The singleton must be initialised before displayImage is called; here it gets the
            // default configuration built from the activity.
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .showStubImage(R.drawable.not_available)
                    .build();

            imageLoader.displayImage("file:///"+LocalPath.getGanapatiRegular(getActivity())+"/"+cursor.getString(0)+".JPG"
                    , (ImageView) rootView.findViewById(R.id.img_trendig), options);

        }
        // Cursor and adapter are closed whether or not a row was found.
        cursor.close();
        adapterClass.close();

    }


    public void getStats(){
        AdapterClass adapterClass = new AdapterClass(getActivity(), DatabaseDetail.TABLE_AREA_MASTER);
        adapterClass.Open();
        // count(area_oid) is an aggregate with no GROUP BY, so the query yields exactly one row
        // even when the tables are empty; the other counts come along as scalar subqueries.
        Cursor cursor = adapterClass.fetchJoins("select count(area_oid), " +
                "(select count(avatar_oid) from avatar_master) as avatar," +
                " (select count(ganapati_oid) from ganapati_transaction) as total_ganapti," +
                " (select count( distinct murtikar) from ganapati_transaction) as murtikar " +
                "from area_master");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            getActivity().startManagingCursor(cursor);
        cursor.moveToFirst();
        // Columns 0, 1 and 2 feed the area, avatar and total tiles in that order; with empty
        // tables each shows "000".
        if(cursor.getCount()>0){
            TextView txt = (TextView) rootView.findViewById(R.id.txt_count_area);
            // %03d pads to at least three digits: 7 becomes "007", 42 becomes "042", and 1234
            // stays "1234".
            txt.setText(String.format("%03d",cursor.getInt(0)));
            txt.setTypeface(Global.setFont(getActivity()));
            txt = (TextView) rootView.findViewById(R.id.txt_count_avatar);
            txt.setText(String.format("%03d",cursor.getInt(1)));
            txt.setTypeface(Global.setFont(getActivity()));
            txt = (TextView) rootView.findViewById(R.id.txt_count_total);
            txt.setText(String.format("%03d",cursor.getInt(2)));
            txt.setTypeface(Global.setFont(getActivity()));
        }
        cursor.close();
        adapterClass.close();
    }

    /**
     * Applies the typeface from Global.setFont to the six tile labels, calling Global.setFont once
     * per label.
     */
    public void setFont(){
        TextView txt = (TextView) rootView.findViewById(R.id.lbl_aarti);
        txt.setTypeface(Global.setFont(getActivity()));
        txt = (TextView) rootView.findViewById(R.id.lbl_about);
        txt.setTypeface(Global.setFont(getActivity()));
        txt = (TextView) rootView.findViewById(R.id.lbl_area);
        txt.setTypeface(Global.setFont(getActivity()));
        txt = (TextView) rootView.findViewById(R.id.lbl_avatar);
        txt.setTypeface(Global.setFont(getActivity()));
        txt = (TextView) rootView.findViewById(R.id.lbl_music);
        txt.setTypeface(Global.setFont(getActivity()));
        txt = (TextView) rootView.findViewById(R.id.lbl_total);
        txt.setTypeface(Global.setFont(getActivity()));
    }
}
