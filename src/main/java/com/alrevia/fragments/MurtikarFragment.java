/*
 * Lists each distinct murtikar name found in the transaction table with its number of rows, and
 * opens the image screen filtered to the tapped name. getItems builds mArrayList before the
 * adapter is attached, so list positions and entries line up for the click listener. Each tap logs
 * the name to analytics and starts ImageActivity with a quoted condition on MURTIKAR.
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

public class MurtikarFragment extends Fragment{

    ArrayList<AartiItems> mArrayList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_murtikar, container, false);
        getItems();
        MyAnalytics.Analytics(getActivity(), "On Create", "App", "Murtikar","");
        Ads.showBannerAd(getActivity(), rootView, 6);
        ListView murtikarListView = (ListView) rootView.findViewById(R.id.lst_area);
        murtikarListView.setAdapter(new AreasAdapter(mArrayList, getActivity()));
        murtikarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MyAnalytics.Analytics(getActivity(), mArrayList.get(position).getAreaString(), "App", "Murtikar","");

                // The name is wrapped in single quotes: for a row named X the extra is
                // MURTIKAR='X', with SELECTED_INDEX fixed at 0.
                startActivity(new Intent(getActivity(), ImageActivity.class)
                        .putExtra("QUERY_STRING", "MURTIKAR='"+ mArrayList.get(position).getAreaString()+"'")
                        .putExtra("SELECTED_INDEX", 0));
            }
        });
        return rootView;
    }

    private void getItems(){
        mArrayList = new ArrayList<>();
        AdapterClass adapterClass = new AdapterClass(getActivity(), DatabaseDetail.TABLE_AREA_MASTER);
        adapterClass.Open();
        // Column 0 is the name and column 1 its row count from a correlated subquery; a NULL
        // murtikar comes back as one distinct row whose count is 0, since "= NULL" matches nothing
        // and count skips NULLs.
        Cursor cursor = adapterClass.fetchJoins("Select distinct GT.Murtikar, " +
                "(Select count(Murtikar) from ganapati_transaction where Murtikar = GT.Murtikar)" +
                " from ganapati_transaction GT");
        // Before API 11 the activity is also asked to manage the cursor; it is closed explicitly
        // below either way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            getActivity().startManagingCursor(cursor);
        cursor.moveToFirst();

        // Zero rows leave the list empty; otherwise each pass copies the current row into a new
        // item, then advances.
        for (int i = 0; i < cursor.getCount(); i++) {
            AartiItems aartiItems = new AartiItems();
            aartiItems.setAreaString(cursor.getString(0));
            aartiItems.setCountString(cursor.getString(1));
            mArrayList.add(aartiItems);
            cursor.moveToNext();
        }
        cursor.close();
        adapterClass.close();
    }

}
