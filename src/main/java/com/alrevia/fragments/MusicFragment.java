/*
 * Builds the sound screen: five tiles each log an analytics event and play a raw sound through
 * PlayMusic, and the ghanti tile toggles a looping sound whose state is kept in ghantiPlay and
 * shown by the play or pause icon. onCreateView stores the inflated view in rootView before
 * getItems and setFont run, since setFont looks up its labels through it. A static helper sizes a
 * ListView to the sum of its measured rows, and getItems fills a fixed list instead of reading the
 * database.
 */
package com.alrevia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevia.adapters.AartiItems;
import com.alrevia.ads.Ads;
import com.alrevia.analytics.MyAnalytics;
import com.alrevia.belgaumganapati.Global;
import com.alrevia.belgaumganapati.R;
import com.alrevia.media.PlayMusic;

import java.util.ArrayList;

public class MusicFragment extends Fragment {

    ArrayList<AartiItems> mArrayList;
    /**
     * Set in onCreateView; setFont reads its labels from it, so it must be assigned first.
     */
    View rootView;
    ImageView ghantiImageView;
    /**
     * True only while the looping ghanti started by this fragment is meant to play; it starts
     * false, so the first tap starts the sound.
     */
    boolean ghantiPlay = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_music, container, false);
        getItems();
        setFont();
        MyAnalytics.Analytics(getActivity(), "On Create", "App", "Music","");
       ghantiImageView =  (ImageView) rootView.findViewById(R.id.img_play_music);
        Ads.showBannerAd(getActivity(), rootView, 3);
        // A TextView set to marquee ellipsizing scrolls only while selected, so tiles 2 to 5 are
        // marked selected here; tile 1 is not.
        TextView txt = (TextView) rootView.findViewById(R.id.txt_tile_2);
           txt.setSelected(true);
         txt = (TextView) rootView.findViewById(R.id.txt_tile_3);
        txt.setSelected(true);
         txt = (TextView) rootView.findViewById(R.id.txt_tile_4);
        txt.setSelected(true);
         txt = (TextView) rootView.findViewById(R.id.txt_tile_5);
        txt.setSelected(true);

        rootView.findViewById(R.id.ll_ghanti).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.ll_single_bell).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.ll_multiple_bell).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.ll_crackers).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.ll_shank).setOnClickListener(onClickListener);
        return rootView;
    }

    /**
     * Besides the ghanti toggle, the other four tiles pass false as the last argument to
     * PlayMusic.play, where the ghanti passes true, and keep no state, so repeated taps simply
     * call play again.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.ll_ghanti:
                    MyAnalytics.Analytics(getActivity(), "Ghanti", "App","Music","");
                    // The flag decides the action: a running ghanti is stopped and shows the play
                    // icon, otherwise it starts and shows pause. It loops until it is stopped, so
                    // it does not end on its own under the pause icon.
                    if(ghantiPlay) {
                        ghantiPlay = false;
                        ghantiImageView.setImageResource(R.drawable.ic_play);
                        PlayMusic.stop();
                    }else{
                        ghantiPlay = true;
                        ghantiImageView.setImageResource(R.drawable.ic_pause);
                        PlayMusic.play(getActivity(),R.raw.bell_single,null,true);
                    }
                    break;
                case R.id.ll_single_bell:
                    MyAnalytics.Analytics(getActivity(), "Single Bell", "App","Music","");
                    PlayMusic.play(getActivity(), R.raw.bell_temple_single,null,false);
                    break;
                case R.id.ll_multiple_bell:
                    MyAnalytics.Analytics(getActivity(), "Multiple Bell", "App","Music","");
                    PlayMusic.play(getActivity(), R.raw.bell_temple_single,null,false);
                    break;
                case R.id.ll_crackers:
                    MyAnalytics.Analytics(getActivity(), "Crackers", "App","Music","");
                    PlayMusic.play(getActivity(), R.raw.crackers,null,false);
                    break;
                case R.id.ll_shank:
                    MyAnalytics.Analytics(getActivity(), "Shank", "App","Music","");
                    PlayMusic.play(getActivity(), R.raw.shank,null,false);
                    break;
            }
        }
    };

    /**
     * Sets the list's height to fit every row: each row is obtained through the adapter, measured
     * with an unspecified height, and the heights are summed with one divider between each pair.
     * Three rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // A list without an adapter is left unchanged.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // Built from the list's current width in UNSPECIFIED mode, so the rows are not constrained
        // by it when measured.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convertView, so the adapter may reuse
            // one view for all rows; only its measured height is kept from each pass.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A list of count rows has count − 1 dividers between them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // Requesting layout makes the new height take effect on the next layout pass.
        listView.requestLayout();
    }

    /**
     * Fills mArrayList with twelve fixed entries, repeats included, in insertion order; nothing is
     * read from the database.
     */
    private void getItems(){
        mArrayList = new ArrayList<>();
        AartiItems aartiItems = new AartiItems();
        aartiItems.setAreaString("Abc");
        aartiItems.setCountString("32");
        mArrayList.add(aartiItems);
        aartiItems = new AartiItems();
        aartiItems.setAreaString("Def");
        aartiItems.setCountString("99");
        mArrayList.add(aartiItems);
        aartiItems = new AartiItems();
        aartiItems.setAreaString("EFG");
        aartiItems.setCountString("09");
        mArrayList.add(aartiItems);
        aartiItems = new AartiItems();
        aartiItems.setAreaString("Gandhi Nagar");
        aartiItems.setCountString("12");
        mArrayList.add(aartiItems);
        aartiItems = new AartiItems();
        aartiItems.setAreaString("Market");
        aartiItems.setCountString("05");
        mArrayList.add(aartiItems);
        aartiItems = new AartiItems();
        aartiItems.setAreaString("Abc");
        aartiItems.setCountString("32");
        mArrayList.add(aartiItems);
        aartiItems = new AartiItems();
        aartiItems.setAreaString("Abc");
        aartiItems.setCountString("32");
        mArrayList.add(aartiItems);
        aartiItems = new AartiItems();
        aartiItems.setAreaString("Belgaum Area");
        aartiItems.setCountString("44");
        mArrayList.add(aartiItems);
        aartiItems = new AartiItems();
        aartiItems.setAreaString("Market");
        aartiItems.setCountString("05");
        mArrayList.add(aartiItems);
        aartiItems = new AartiItems();
        aartiItems.setAreaString("Abc");
        aartiItems.setCountString("32");
        mArrayList.add(aartiItems);
        aartiItems = new AartiItems();
        aartiItems.setAreaString("Abc");
        aartiItems.setCountString("32");
        mArrayList.add(aartiItems);
        aartiItems = new AartiItems();
        aartiItems.setAreaString("Belgaum Area");
        aartiItems.setCountString("44");
        mArrayList.add(aartiItems);
    }

    /**
     * Applies the Global.setFont typeface to the five tile labels, calling Global.setFont once per
     * label.
     */
    public void setFont(){
        TextView txt = (TextView) rootView.findViewById(R.id.txt_tile_1);
        txt.setTypeface(Global.setFont(getActivity()));
         txt = (TextView) rootView.findViewById(R.id.txt_tile_2);
        txt.setTypeface(Global.setFont(getActivity()));
         txt = (TextView) rootView.findViewById(R.id.txt_tile_3);
        txt.setTypeface(Global.setFont(getActivity()));
         txt = (TextView) rootView.findViewById(R.id.txt_tile_4);
        txt.setTypeface(Global.setFont(getActivity()));
         txt = (TextView) rootView.findViewById(R.id.txt_tile_5);
        txt.setTypeface(Global.setFont(getActivity()));
    }

}
