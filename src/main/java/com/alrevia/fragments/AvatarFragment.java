/*
 * Lists avatars read from the local database and opens the image screen filtered to the tapped
 * one. onCreateView first fills mArrayList through getItems, then hands that same list to the
 * adapter, so a click position indexes both the row shown and the entry read back. Each tap logs
 * an analytics event and starts ImageActivity with a condition string naming the avatar's oid.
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

import com.alrevia.adapters.AvatarAdapter;
import com.alrevia.adapters.AvatariItems;
import com.alrevia.ads.Ads;
import com.alrevia.analytics.MyAnalytics;
import com.alrevia.belgaumganapati.ImageActivity;
import com.alrevia.belgaumganapati.R;
import com.alrevia.database.AdapterClass;
import com.alrevia.database.DatabaseDetail;

import java.util.ArrayList;

public class AvatarFragment extends Fragment{

    /**
     * Filled by getItems before the adapter is set; the click listener reads it by position, so it
     * must not be replaced or reordered while the list shows it.
     */
    ArrayList<AvatariItems> mArrayList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_avatar, container, false);
        getItems();
        MyAnalytics.Analytics(getActivity(), "On Create", "App", "Avatar","");
        Ads.showBannerAd(getActivity(), rootView, 5);
       ListView avatarListView = (ListView) rootView.findViewById(R.id.lst_area);
        avatarListView.setAdapter(new AvatarAdapter(mArrayList, getActivity()));
        avatarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MyAnalytics.Analytics(getActivity(), mArrayList.get(position).getAreaString(), "App", "Avatar","");

                // For oid 7 the extra is QUERY_STRING "AVATAR_OID=7"; SELECTED_INDEX is always 0.
                startActivity(new Intent(getActivity(), ImageActivity.class)
                        .putExtra("QUERY_STRING", "AVATAR_OID="+ mArrayList.get(position).getOid())
                        .putExtra("SELECTED_INDEX", 0));
            }
        });
        return rootView;
    }

    private void getItems(){
        mArrayList = new ArrayList<>();
        AdapterClass adapterClass = new AdapterClass(getActivity(), DatabaseDetail.TABLE_AREA_MASTER);
        adapterClass.Open();
        // Columns are read by index below, so their order here matters: name, count of transaction
        // rows for that avatar, oid, description.
        Cursor cursor = adapterClass.fetchJoins("select AV.AVATAR_NAME ," +
                " (select count(ganapati_oid) from ganapati_transaction where avatar_oid=AV.avatar_oid)," +
                " AV.AVATAR_OID, AV.DESCRIPTION from avatar_master AV");
        // Before API 11 the activity is also asked to manage the cursor; it is closed explicitly
        // below either way.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            getActivity().startManagingCursor(cursor);
        cursor.moveToFirst();

        // An empty result gives a count of zero, so the loop never runs and the list stays empty;
        // each pass copies the current row, then advances.
        for (int i = 0; i < cursor.getCount(); i++) {
            AvatariItems avatariItems = new AvatariItems();
            avatariItems.setAreaString(cursor.getString(0));
            avatariItems.setCountString(cursor.getString(1));
            avatariItems.setOid(cursor.getInt(2));
            avatariItems.setDescription(cursor.getString(3));
            mArrayList.add(avatariItems);
            cursor.moveToNext();
        }
        cursor.close();
        adapterClass.close();
    }

}
