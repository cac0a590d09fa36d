/*
 * Hosts the app's seven pages in a view pager whose adapter builds each fragment by position.
 * FragmentPagerAdapter keeps the fragments it has made in the fragment manager, so getItem runs
 * only for a page that has no fragment yet.
 */
package com.alrevia.belgaumganapati;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alrevia.fragments.AartiFragment;
import com.alrevia.fragments.AreaFragment;
import com.alrevia.fragments.AvatarFragment;
import com.alrevia.fragments.DashboardFragment;
import com.alrevia.fragments.MurtikarFragment;
import com.alrevia.fragments.MusicFragment;
import com.alrevia.fragments.VotesFragment;

/**
 * The pager of the app's pages: 0 Dashboard, 1 Aarti, 2 Music, 3 Area, 4 Avatar, 5 Murtikar and
 * 6 My votes. The dashboard's tiles jump to pages by these numbers.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Set in onCreate and public, so pages can move the pager through it; it is null until
     * onCreate runs.
     */
    public ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 and any position not listed below both give the dashboard.
                switch (position) {
                    case 1: return new AartiFragment();
                    case 2: return new MusicFragment();
                    case 3: return new AreaFragment();
                    case 4: return new AvatarFragment();
                    case 5: return new MurtikarFragment();
                    case 6: return new VotesFragment();
                    default: return new DashboardFragment();
                }
            }

            @Override
            public int getCount() {
                // This count must match the pages the switch knows. With a higher count every
                // extra page would be another dashboard; with a lower one the last pages could not
                // be reached.
                return 7;
            }
        });
    }
}
