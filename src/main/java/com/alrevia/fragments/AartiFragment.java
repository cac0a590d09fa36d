/*
 * Shows five aarti tiles and a short list of two more, and opens a full-screen lyrics dialog for
 * whichever one is tapped. onCreateView inflates the layout, styles the tile labels and fills the
 * list from fixed entries. It wires every tile and list row to showAartiText with an index: tiles
 * give 0 to 4, and list rows give 5 and 6. showAartiText pages lyrics from getEnglishAartiLyrics
 * in a ViewPager, whose page changes drive setImageSelections. It also holds a screen wake lock
 * that the dialog's dismiss listener releases, and onDestroy dismisses the last opened dialog so
 * that release still runs.
 */
package com.alrevia.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevia.adapters.AartiAdapter;
import com.alrevia.adapters.AartiArrayList;
import com.alrevia.adapters.AartiItems;
import com.alrevia.adapters.AartiLyricsAdapter;
import com.alrevia.ads.Ads;
import com.alrevia.analytics.MyAnalytics;
import com.alrevia.belgaumganapati.Global;
import com.alrevia.belgaumganapati.R;

import java.util.ArrayList;

public class AartiFragment extends Fragment {
    /**
     * Inflated layout. setFont reads it, so it must be assigned before setFont is called.
     */
    View rootView;
    /**
     * Rows of the list under the tiles, built by getItems; a row's position plus 5 is the aarti
     * index it opens.
     */
    ArrayList<AartiItems> mArrayList;
    /** The aarti dialog last opened. */
    Dialog dialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated first because setFont and every findViewById below read rootView.
        rootView = inflater.inflate(R.layout.fragement_aarti, container, false);
        setFont();
        MyAnalytics.Analytics(getActivity(), "On Create", "App", "Aarti", "");
        Ads.showBannerAd(getActivity(), rootView, 2);
        // getItems must run before the adapter below is created, since the adapter is given
        // mArrayList.
        getItems();
        // Each tile's text layout and its image both send clicks to the same listener, which maps
        // each pair to one index.
        rootView.findViewById(R.id.ll_tile_1).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.ll_tile_2).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.ll_tile_3).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.ll_tile_4).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.ll_tile_5).setOnClickListener(onClickListener);


        rootView.findViewById(R.id.img_tile_5).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.img_tile_4).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.img_tile_3).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.img_tile_2).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.img_tile_1).setOnClickListener(onClickListener);

        ListView aartiListView = (ListView) rootView.findViewById(R.id.lst_aarti);
        aartiListView.setAdapter(new AartiAdapter(mArrayList, getActivity()));
        // Touching the list tells its parent not to intercept the gesture, so the list receives
        // the touches itself; returning false leaves the event to the list's normal handling.
        aartiListView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                //Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Runs after setAdapter, because it reads the adapter and returns at once when there is
        // none.
        setListViewHeightBasedOnChildren(aartiListView);
        aartiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offset by 5 so that rows follow the tiles' indices 0 to 4: row 0 opens index 5
                // and row 1 opens index 6, the positions of Sindoor Lal Chadayo Accha Gajmukh Ko
                // and Om Jai Jagadish Hare in getEnglishAartiLyrics.
                showAartiText((position+5));
            }
        });
        return rootView;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logged for every click, before the id is matched; an id not listed in the switch is
            // logged but opens nothing.
            MyAnalytics.Analytics(getActivity(), "Read Aarti", "App", "Aarti", "");
            switch (v.getId())
            {
                case R.id.ll_tile_1 : showAartiText(0);break;
                case R.id.img_tile_1 : showAartiText(0);break;

                case R.id.ll_tile_2 : showAartiText(1);break;
                case R.id.img_tile_2 : showAartiText(1);break;

                case R.id.ll_tile_3 : showAartiText(2);break;
                case R.id.img_tile_3 : showAartiText(2);break;

                case R.id.ll_tile_4 : showAartiText(3);break;
                case R.id.img_tile_4 : showAartiText(3);break;

                case R.id.ll_tile_5 : showAartiText(4);break;
                case R.id.img_tile_5 : showAartiText(4);break;
            }
        }
    };

    /**
     * Sets the list's height to the total of its rows so that every row is shown at full height.
     * Each row comes from the adapter's getView, with the previous row passed back as the view to
     * reuse, and is measured with an unspecified height.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                // Only the first row is given layout params; later rows arrive through that same
                // reused view.
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there is one fewer than the row count: two rows of
        // 120 px with a 2 px divider give 120 + 120 + 2 = 242.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    /**
     * Fills the list under the tiles with two fixed rows, each a title and a count string, in the
     * same AartiItems fields that AreaFragment fills from the database. The order here decides
     * which aarti each row opens.
     */
    private void getItems(){
        mArrayList = new ArrayList<>();
        AartiItems aartiItems = new AartiItems();
        aartiItems.setAreaString("Sindoor Lal Chadayo");
        aartiItems.setCountString("02");
        mArrayList.add(aartiItems);
        AartiItems aartiItems1 = new AartiItems();
        aartiItems1.setAreaString("Om Jai Jagadish Hare");
        aartiItems1.setCountString("09");
        mArrayList.add(aartiItems1);
    }

    /**
     * Opens a full-screen dialog that pages through lyrics for the given index. A new wake lock is
     * created and acquired on each call and is released only by the dismiss listener set at the
     * end, so the screen stays on for as long as the dialog is open.
     */
    private void showAartiText(final int index){
        MyAnalytics.Analytics(getActivity(), "Aarti "+index, "App", "Aarti", "");
        PowerManager powerManager = (PowerManager)getActivity().getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on but lets it dim. ON_AFTER_RELEASE makes the
        // release reset the user-activity timer, so the screen stays on briefly after the dialog
        // closes.
        final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE,"no sleep");
        wakeLock.acquire();

        // Inflated with no parent because it becomes the dialog's content. This local rootView
        // hides the field, and the page listener uses it to find the indicator images.
        final View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.view_aarti_adapter,null);
        dialog=new Dialog(getActivity());
        dialog .requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootView);

        // The adapter takes an array of lyric lists; only slot 0 is filled, and the index is
        // passed to the adapter alongside it.
        ArrayList<AartiArrayList>[] mAartiLyricsArrayList = new ArrayList[1];
        mAartiLyricsArrayList[0] = getEnglishAartiLyrics();

        final ViewPager viewPager = (ViewPager)rootView.findViewById(R.id.view_pager);
        AartiLyricsAdapter aartiLyricsAdapter = new AartiLyricsAdapter(mAartiLyricsArrayList, getActivity(),index);
        // Page positions start at 0 while setImageSelections counts from 1, hence the +1:
        // selecting page 1 highlights img_2. The listener reads getCurrentItem rather than its
        // position argument.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {}
            public void onPageScrolled(int mPosition, float positionOffset,int positionOffsetPixels) {}
            public void onPageSelected(int position) {
                setImageSelections(viewPager.getCurrentItem()+1, rootView);
            }
        });

        viewPager.setAdapter(aartiLyricsAdapter);
        dialog.show();

        // A fresh LayoutParams with MATCH_PARENT in both directions makes the dialog window fill
        // the screen; it is applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        // This is the only place the wake lock is released, and it runs whether the user dismisses
        // the dialog or onDestroy does.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                wakeLock.release();
            }
        });
    }

    /**
     * An aarti dialog still open when the fragment goes, on rotation for one, is dismissed here so
     * that its listener releases the wake lock.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Highlights one of three scroll indicators in the given dialog view and resets the other two.
     * Positions count from 1, and any value outside 1 to 3 leaves all three unchanged.
     */
    public void setImageSelections(int position, View rootView) {
        ImageView imag1 = (ImageView)rootView.findViewById(R.id.img_1);
        ImageView imag2 = (ImageView)rootView.findViewById(R.id.img_2);
        ImageView imag3 = (ImageView)rootView.findViewById(R.id.img_3);
        Log.d("Position", position + " -- ");
        switch (position) {
            case 1 : imag1.setImageResource(R.drawable.ic_scroll_selected);imag2.setImageResource(R.drawable.ic_scroll_normal); imag3.setImageResource(R.drawable.ic_scroll_normal); break;
            case 2 : imag1.setImageResource(R.drawable.ic_scroll_normal); imag2.setImageResource(R.drawable.ic_scroll_selected);imag3.setImageResource(R.drawable.ic_scroll_normal); break;
            case 3 : imag1.setImageResource(R.drawable.ic_scroll_normal);imag2.setImageResource(R.drawable.ic_scroll_normal);imag3.setImageResource(R.drawable.ic_scroll_selected); break;
        }
    }

    /**
     * Builds the seven lyric sets, each a header plus its stanzas in display order, as a new list
     * on every call. showAartiText hands this list to the adapter together with its index. Tiles
     * use indices 0 to 4 and list rows use 5 and 6, matching the seven positions here, so
     * inserting or reordering sets shifts what the tiles and rows open.
     */
    private ArrayList<AartiArrayList> getEnglishAartiLyrics(){
        ArrayList<AartiArrayList> arrayLists = new ArrayList<AartiArrayList>();

        AartiArrayList mArrayList1 = new AartiArrayList();
        mArrayList1.setParentHeaderString("Sukhakarta Dukhaharta");
        String[] array1 = new String[]{
                "Sukh karta dukhharta Varta vighnachi Noorvi poorvi prem krupya jayachi Sarwangi sundar utishendu rachi Kanthi jhalke maad mukhta padhanchi",
                "Jai dev jai dev Jai mangal murti\nDarshan marte maan kamana purti Jai dev jai dev",
                "Ratnakhachit Phara Tujh Gaurikumra Chandanaachi Uti Kumkum ke shara \nHire jadit Mukut Shobhato Bara Runjhunati Nupure Charani Ghagriya",
                "Jai dev jai dev Jai mangal murti \nDarshan marte maan kamana purti Jai dev jai dev",
                "Lambodar Pitaambar Phanivar vandana \nSaral Sond Vakratunda Trinayana \nDas Ramacha Vat Pahe Sadna \nSankati Pavave Nirvani Rakshave Survar vandana",
                "Jai dev jai dev \nJai dev jai dev Jai mangal murti \nDarshan marte maan kamana purti Jai dev jai dev "};
        // Each stanza keeps its own embedded line breaks, and each repeated chorus is a separate
        // entry after its verse.
        mArrayList1.setChildHeaderStrings(array1);
        arrayLists.add(mArrayList1);

        AartiArrayList mArrayList2 = new AartiArrayList();
        mArrayList2.setParentHeaderString("Lavathavati Vikrala");
        String[] array2 = new String[]{
                "Lavthavati vikrala brahmandi mala\nVishe kantha kala trinetri jwala \nLavanyasundar mastaki bala \nTethuniya jal nirmal vahe zhulzhula ",
                "Jai dev jai dev jai shrishankara \nArti ovaloo tuj karpurgaura Jai dev Jai dev",
                "Karpurgaura Bhola nayani vishala \nArdhangi parvati sumanachya mala  \nVibhutiche udhalana shitikanth nila \nAisa shankar shobhe umavelana",
                "Jai dev jai dev jai shrishankara\nArti ovaloo tuj karpurgaura Jai dev Jai dev ",
                "Devi daitya sagarmanthan pai kele \nTyamaji avachit halahal sapadale \nTe tva asurpane prashan kele \nNeelkantha nam prasiddha jhale",
                "Jai dev jai dev jai shrishankara\nArti ovaloo tuj karpurgaura Jai dev Jai dev ",
                "Vyaghrambara phanivardhar sundar madnari \nPanchanan Manmohan Munijansukhkari \nShatkotiche beej vache uchchari \nRaghukultilak ramdasa antaree",
                "Jai dev jai dev jai shrishankara \nJai dev jai dev jai shrishankara\nArti ovaloo tuj karpurgaura Jai dev Jai dev "};
        mArrayList2.setChildHeaderStrings(array2);
        arrayLists.add(mArrayList2);

        AartiArrayList mArrayList3 = new AartiArrayList();
        mArrayList3.setParentHeaderString("Durge Durgat Bhari");
        String[] array3 = new String[]{
                "Durge durghat bhari tujvin sansari \nAnathnathe ambe karuna vistari \nVari vari janmamarante vari \nHari padalo ata sankat nivari\n",
                "Jai devi jai devi mahisha surmathini \nSurvar ishwar var de tarak sanjivani Jai dev jai dev",
                "Tribhuvanibhuvani pahata tujaise nahi \nChari shramale parantu n bolve kaahi \nSahi vivad karita padile pravahi \nTe tu bhaktalagi pavasi lavlahi",
                "Jai devi jai devi mahisha surmathini \nSurvar ishwar var de tarak sanjivani Jai dev jai dev",
                "Prasanna vadane prasanna hosi nijdasa \nKleshapasuni sodi todi bhavpasha \nAmbe tujvachun kon purvil asha \nNarhari tallin zala padpankaj lesha",
                "Jai devi jai devi mahisha surmathini \nSurvar ishwar var de tarak sanjivani Jai dev jai dev"};
        mArrayList3.setChildHeaderStrings(array3);
        arrayLists.add(mArrayList3);

        AartiArrayList mArrayList4 = new AartiArrayList();
        mArrayList4.setParentHeaderString("Yuge Athavis Vithevaey Ubha");
        String[] array4 = new String[]{
                "Yuge Atthavis vitevari ubha \nVamangi rakhumai dise divya shobha \nPundlikache bheti parbrahmale ga \nCharani vahe bhima uddhari jaga \n",
                "Jai dev jai dev jai panduranga\nRakhumai vallabha raichya vallabha pave Jivlaga Jai",
                "Tulsimala gala kar theoni katee \nKanse pitambar kasturi lallatee \nDev survar nitya yeti bheti \nGarud hanumant puddhe ubhe rahati Jai  \nDhanya venunad anukshetrapala \nSuvarnachi kamala vanmala gala \nRani rakhumabai raniya sakala \n",
                "Ovaliti raja vithoba savala Jai  \nJai dev jai dev jai panduranga\nRakhumai vallabha raichya vallabha pave Jivlaga Jai",
                "Ovaloo artya kurvandya yeti \nChandrabhagemadhye soduniya deti \nDindya pataka vaishanav nachati\nPandharicha mahima varnava kiti Jai \n",
                "Jai dev jai dev jai panduranga\nRakhumai vallabha raichya vallabha pave Jivlaga Jai",
                "Ashaddhi kartiki bhaktajan yeti \nChandrabhagemaji snane je kariti\nDarshan helamatre taya hoy mukti \nKeshwasi namdev bhave ovaliti Jai",
                "Jai dev jai dev jai panduranga\nRakhumai vallabha raichya vallabha pave Jivlaga Jai"};
        mArrayList4.setChildHeaderStrings(array4);
        arrayLists.add(mArrayList4);

        AartiArrayList mArrayList5 = new AartiArrayList();
        mArrayList5.setParentHeaderString("Ghalin Lotangan");
        String[] array5 = new String[]{
                "Ghalin lotangan vandin charan \nDolyani pahin rup tujhe \nPreme alingan anande pujin \nBhave ovaleen mhane nama",
                "Twamev mata cha Pita twamev \nTwamev bandhusch sakha twamev \nTwamev Vidhya dravinam twamev \nTwamev sarwam mam dev dev",
                "Kayena vacha manasendriyenva Buddhayatmna va prakrutiswabhavat \nKaromi yadhyat sakalam parasmai Narayanayeti samarpayami",
                "Achyutam keshavam ramnarayanam krushanadamodaram vasudevam hari \nShridharam Madhavam gopikavallabham Janaki nayakam ramchandra bhaje",
                "Hare ram hare ram ram ram hare hare \nHare krishna hare krishna Krishna Krishna hare hare "};
        mArrayList5.setChildHeaderStrings(array5);
        arrayLists.add(mArrayList5);

        // Position 5, which the first list row opens.
        AartiArrayList mArrayList6 = new AartiArrayList();
        mArrayList6.setParentHeaderString("Sindoor Lal Chadayo Accha Gajmukh Ko");
        String[] array6 = new String[]{
                "Shenduur Laal Chadhaayo Achchhaa Gajamukha Ko,\n Dondil Laal Biraaje Sut Gauriihar Ko,\n Haath Liye Guda Ladduu Saanii Survaar Ko,\n Mahimaa Kahe Na Jaay Laagat Huun Pad Ko",
                "Jay Dev Jay Dev... Jai dev Jai dev\nJay Jay Jay Jay Shree Ganaraaj Vidyaa Sukhadaataa\nDhany Tumhaaro Darshan Meraa Man Ramataa\nJay Dev Jay Dev Jay Dev Jay Dev ...",
                "Bhaavabhagati Se Koii Sharanaagat Aave Santati Sampatti Sab hi Bharapuur Paave\nAise Tum Mahaaraaj Moko Ati Bhaave Gosaaviinandan Nishidin Gun Gaave Jay Dev Jay Dev  Jai dev Jai dev",
                "Jay Jay Jay Jay Sh Ganaraaj Vidyaa...sukhadaataa Dhany Tumhaaro Darshan Meraa Man Ramataa Jay Dev Jay Dev Jay Dev Jay Dev .. "};
        mArrayList6.setChildHeaderStrings(array6);
        arrayLists.add(mArrayList6);

        // Position 6, the last one, which the second list row opens.
        AartiArrayList mArrayList7 = new AartiArrayList();
        mArrayList7.setParentHeaderString("Om Jai Jagadish Hare");
        String[] array7 = new String[]{
                "Om Jai Jagadish Hare\nSwami Jai Jagadish Hare\nBhakt Jano Ke Sankat\nDaas Jano Ke Sankat\nKshan Men Door Kare\nOm Jai Jagadish Hare",
                "Jo Dhyaave Phal Paave\nDukh Bin Se Man Kaa\nSwami Dukh Bin Se Man Kaa\nSukh Sampati Ghar Ave\nSukh Sampati Ghar Ave\nKasht Mite Tan Kaa\nOm Jai Jagadish Hare",
                "Maat Pita Tum Mere\nSharan Kahoon Kiski\nSwami Sharan Kahoon Kiski\nTum Bin Aur Na Dooja\nTum Bin Aur Na Dooja\nAas Karoon Jiski\nOm Jai Jagadish Hare",
                "Tum Pooran Paramatma\nTum Antaryami\nSwami Tum Antaryami\nPaar Brahm Parameshwar\nPaar Brahm Parameshwar\nTum Sabke Swami\nOm Jai Jagadish Hare\n",
                "Tum Karuna Ke Saagar\nTum Paalan Karta\nSwami Tum Paalan Karta\nMain Moorakh Khalakhami\nMain Sevak Tum Swami\nKripa Karo Bharta\nOm Jai Jagadish Hare",
                "Tum Ho Ek Agochar\nSab Ke Praan Pati\nSwami Sab Ke Praan Pati\nKis Vidhi Miloon Dayamaya\nKis Vidhi Miloon Dayamaya\nTum Ko Main Kumati\nOm Jai Jagdish Hare\n",
                "Deen Bandhu Dukh Harta\nThaakur Tum Mere\nSwaami Rakhshak Tum Mere\nApne Haath Uthao\nApni Sharan Lagao\nDwaar Padha Tere\nOm Jai Jagadish Hare",
                "Vishay Vikaar Mitaao\nPaap Haro Deva\nSwami Paap Haro Deva\nShradha Bhakti Badhao\nShradha Bhakti Badhao\nSantan Ki Seva\nOm Jai Jagadish Hare",
                "Om Jai Jagadish Hare\nSwami Jai Jagadish Hare\nBhakt Jano Ke Sankat\nDaas Jano Ke Sankat\nKshan Men Door Kare\nOm Jai Jagadish Hare"};
        mArrayList7.setChildHeaderStrings(array7);
        arrayLists.add(mArrayList7);

        return arrayLists;
    }

    /**
     * Gives the five tile labels the typeface from Global.setFont. It reads rootView, so it can
     * only run after the inflate in onCreateView.
     */
    public void setFont() {
        TextView txt = (TextView) rootView.findViewById(R.id.lbl_tile_1);
        txt.setTypeface(Global.setFont(getActivity()));

        TextView txt1 = (TextView) rootView.findViewById(R.id.lbl_tile_2);
        txt1.setTypeface(Global.setFont(getActivity()));

        TextView txt2 = (TextView) rootView.findViewById(R.id.lbl_tile_3);
        txt2.setTypeface(Global.setFont(getActivity()));

        TextView txt3 = (TextView) rootView.findViewById(R.id.lbl_tile_4);
        txt3.setTypeface(Global.setFont(getActivity()));

        TextView txt4 = (TextView) rootView.findViewById(R.id.lbl_tile_5);
        txt4.setTypeface(Global.setFont(getActivity()));
    }
}
