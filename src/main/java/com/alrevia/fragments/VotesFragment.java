/*
 * Shows the user's voted ganapatis in a list. Each time the view is built, every
 * GANAPATI_TRANSACTION row is joined with its avatar and area names, and the saved votes JSON is
 * read. Only rows whose vote value is "1" are put into the shared Global.GANAPTI_ARRAY_LIST. A "no
 * data" text is shown when that list ends up empty, and tapping a row opens ImageActivityVotes at
 * that row's position.
 */
package com.alrevia.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevia.adapters.ImagesItems;
import com.alrevia.adapters.VotesAdapter;
import com.alrevia.analytics.MyAnalytics;
import com.alrevia.belgaumganapati.Global;
import com.alrevia.belgaumganapati.ImageActivityVotes;
import com.alrevia.belgaumganapati.R;
import com.alrevia.belgaumganapati.Votes;
import com.alrevia.database.AdapterClass;
import com.alrevia.database.DatabaseDetail;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VotesFragment extends Fragment {

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_area, container, false);

        MyAnalytics.Analytics(getActivity(), "On Create", "App", "My Votes", "");
        // Must run after the inflate, because getItems looks up txt_no_data in rootView; it also
        // fills the global list before the adapter is built.
        getItems("");
        final ListView votesListView = (ListView) rootView.findViewById(R.id.lst_area);
        votesListView.setAdapter(new VotesAdapter(getActivity()));
        votesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // An empty QUERY_STRING and the tapped position are passed as the selected index.
                startActivity(new Intent(getActivity(), ImageActivityVotes.class).putExtra("QUERY_STRING", "").putExtra("SELECTED_INDEX", position));
            }
        });

        return rootView;

    }


    private void getItems(String pWhereClauseString) {

        // An empty argument, as passed from onCreateView, adds no filter; "AREA_OID=3" would
        // become " Where GT.AREA_OID=3".
        if (pWhereClauseString.length() > 0) {
            pWhereClauseString = " Where GT." + pWhereClauseString;
        }
        // A new list replaces the old one on each call, so entries from an earlier view are not
        // kept.
        Global.GANAPTI_ARRAY_LIST = new ArrayList<>();
        Cursor cursor;
        AdapterClass adapterClass;

        adapterClass = new AdapterClass(getActivity(), DatabaseDetail.TABLE_AREA_MASTER);
        adapterClass.Open();

        cursor = adapterClass.fetchJoins("select GT.GANAPATI_OID, GT.TITLE, GT.ADDRESS, MURTIKAR, GT.LATITUDE, GT.LONGITUDE, " +
                " (Select AV.AVATAR_NAME from avatar_master AV where AVATAR_OID= GT.AVATAR_OID) as avatar " +
                ",(Select AR.AREA_NAME from area_master AR where AREA_OID = GT.AREA_OID) as area " +
                "from GANAPATI_TRANSACTION GT "
                + pWhereClauseString);

        // Before Honeycomb the activity is asked to manage the cursor's lifecycle.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            getActivity().startManagingCursor(cursor);
        }
        cursor.moveToFirst();

        JSONObject jsonObject = null;
        try {
            // If the stored votes are not valid JSON, jsonObject stays null and no row is added.
            jsonObject = new JSONObject(Votes.readVotes(getActivity()).toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Columns are 0 oid, 1 title, 2 address, 3 MURTIKAR, 4 latitude, 5 longitude, 6 avatar and
        // 7 area.
        for (int i = 0; i < cursor.getCount(); i++) {

            ImagesItems imagesItems = new ImagesItems();

            imagesItems.setGanpatiOid(cursor.getInt(0));
            imagesItems.setMainHeaderString(cursor.getString(1));
            imagesItems.setLatLng(new LatLng(cursor.getDouble(4), cursor.getDouble(5)));


            imagesItems.setAvatarString(cursor.getString(6));
            imagesItems.setAreaString(cursor.getString(7));

            // A length of 2 or less is the empty object "{}", which has no votes.
            if (jsonObject != null && jsonObject.toString().length() > 2) {
                try {
                    // Votes are keyed by the oid as text. A ganapati with no entry makes getString
                    // throw, so it is logged below and left out.
                    if (jsonObject.getString(cursor.getString(0)).equals("1")) {
                        imagesItems.setVotedBoolean(true);
                        Global.GANAPTI_ARRAY_LIST.add(imagesItems);
                    }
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


            // The cursor moves once per pass, which matches the getCount bound.
            cursor.moveToNext();
        }
        TextView txt = (TextView) rootView.findViewById(R.id.txt_no_data);

        txt.setTypeface(Global.setFont(getActivity()));
        // INVISIBLE keeps the text's layout space when votes exist.
        if (Global.GANAPTI_ARRAY_LIST.size() == 0) {
            txt.setVisibility(View.VISIBLE);
        } else {
            txt.setVisibility(View.INVISIBLE);
        }
        cursor.close();
        adapterClass.close();
    }


}
