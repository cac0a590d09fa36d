/*
 * Lists every area from the local database with a per-area count, and opens ImageActivity filtered
 * to the tapped area. getItems runs one query, copies its rows into mArrayList, then closes the
 * cursor and the database. onCreateView hands that list to the adapter and uses the same list
 * positions to find the tapped area's oid.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.alrevia.adapters.AartiItems;
import com.alrevia.adapters.AreasAdapter;
import com.alrevia.ads.Ads;
import com.alrevia.analytics.MyAnalytics;
import com.alrevia.belgaumganapati.ImageActivity;
import com.alrevia.belgaumganapati.R;
import com.alrevia.database.AdapterClass;
import com.alrevia.database.DatabaseDetail;

import java.util.ArrayList;

public class AreaFragment extends Fragment {

    /**
     * Rows in query order. AartiItems is used here as the area row, holding the name, the count
     * and the oid.
     */
    ArrayList<AartiItems> mArrayList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_area, container, false);
        MyAnalytics.Analytics(getActivity(), "On Create", "App", "Area", "");
        getItems();
        Ads.showBannerAd(getActivity(), rootView, 4);
        ListView areaListView = (ListView) rootView.findViewById(R.id.lst_area);
        areaListView.setAdapter(new AreasAdapter(mArrayList, getActivity()));
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MyAnalytics.Analytics(getActivity(), mArrayList.get(position).getAreaString(), "App", "Area", "");
               // The extra is a filter expression built from the oid, so area 7 gives AREA_OID=7;
               // SELECTED_INDEX is always 0 here.
               startActivity(new Intent(getActivity(),ImageActivity.class)
                       .putExtra("QUERY_STRING", ("AREA_OID=" + mArrayList.get(position).getOid()))
                       .putExtra("SELECTED_INDEX", 0));

            }


        });
        return rootView;
    }
    private void getItems(){
        mArrayList = new ArrayList<>();
        AdapterClass mAdapterClass = new AdapterClass(getActivity(), DatabaseDetail.TABLE_AREA_MASTER);
        mAdapterClass.Open();
        // Columns come back as name, count and oid, matching getString(0), getString(1) and
        // getInt(2) below. The subquery counts the non-null ganapati_oid rows in
        // ganapati_transaction for each area, so an area with none gets 0.
        Cursor mCursor = mAdapterClass.fetchJoins("select AR.AREA_NAME , (select count(ganapati_oid) from ganapati_transaction where area_oid=AR.area_oid), AR.AREA_OID  from Area_master AR");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            getActivity().startManagingCursor(mCursor);
        // An empty result gives a count of 0, so the loop never reads a row.
        mCursor.moveToFirst();
        for(int i=0;i<mCursor.getCount();i++){
            AartiItems aartiItems = new AartiItems();
            aartiItems.setAreaString(mCursor.getString(0));
            aartiItems.setCountString(mCursor.getString(1));
            aartiItems.setOid(mCursor.getInt(2));
            mArrayList.add(aartiItems);
            mCursor.moveToNext();
        }
        mCursor.close();
        mAdapterClass.close();
    }
}
