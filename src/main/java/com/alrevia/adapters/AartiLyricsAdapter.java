package com.alrevia.adapters;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.alrevia.belgaumganapati.R;

import java.util.ArrayList;

/**
 * Pager with one page per lyrics set. Each page is an expandable list that opens a chosen group
 * and slowly scrolls itself.
 */
public class AartiLyricsAdapter extends PagerAdapter
{

	/**
	 * The array index is the page, and each list holds that page's groups.
	 */
	ArrayList<AartiArrayList>[] mArrayList;
	Activity mActivity;
	/**
	 * Holds the last-item count already handled, so the end-of-list stop runs once per arrival. It
	 * is reset on each group expand.
	 */
	public int preLast = 0;
	int mGroupExpandPosition = 0;

	public AartiLyricsAdapter(ArrayList<AartiArrayList>[] pArrayList, Activity pActivity,
			int groupExpandPosition)
	{
		this.mArrayList = pArrayList;
		this.mActivity = pActivity;
		this.mGroupExpandPosition = groupExpandPosition;
		// The log requires page 0 to have at least one group.
		Log.d("Lyrics Adapter", mArrayList.length + " and "
				+ mArrayList[0].get(0).getParentHeaderString() + " -- ");
	}

	@Override
	public int getCount()
	{
		return mArrayList.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_aarti, null);
		ExpandableListView expandableListView = (ExpandableListView) itemView.findViewById(R.id.expandable_list_aarti);
		AartiExpandableListAdapter expandableListAdapter = new AartiExpandableListAdapter(mActivity, mArrayList[position]);
		expandableListView.setAdapter(expandableListAdapter);

		// Slowly auto-scroll the lyrics. Each page has one timer, which runs for Long.MAX_VALUE ms
		// and scrolls 20 pixels every 4 seconds. Every start below restarts it, so it never runs
		// twice.
		final CountDownTimer countDownTimer = new CountDownTimer(Long.MAX_VALUE, 4000) {
			public void onTick(long millisUntilFinished)
			{
				expandableListView.scrollListBy(20);
			}

			public void onFinish()
			{

			}
		};
		expandableListView.post(new Runnable()
		{

			@Override
			public void run()
			{
				// It starts again after post, once the list is attached.
				countDownTimer.cancel();
				countDownTimer.start();

			}
		});
		expandableListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, final int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{

				// The last row is visible when this equals totalItemCount, e.g. first 5 + 10
				// visible = 15 of 15.
				final int lastItem = firstVisibleItem + visibleItemCount;

				if (lastItem == totalItemCount)
				{
					if (preLast != lastItem)
					{
						Log.d("Last", "Last");
						// The end of the list stops this page's timer.
						countDownTimer.cancel();
						preLast = lastItem;
						// to avoid multiple calls for last item
					}
				}
			}
		});

		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{
			public void onGroupExpand(int groupPosition)
			{
				preLast = 0;

				// Expanding a group clears preLast and restarts the page's scrolling timer.
				countDownTimer.cancel();
				countDownTimer.start();
			}
		});
		// A page leaves the window when the pager removes it or its dialog closes: its timer
		// stops then.
		itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
		{
			public void onViewAttachedToWindow(View v)
			{
			}

			public void onViewDetachedFromWindow(View v)
			{
				countDownTimer.cancel();
			}
		});

		// The group is expanded before and after the scroll request. mGroupExpandPosition must be
		// a valid group index on every page.
		expandableListView.expandGroup(mGroupExpandPosition);
		expandableListView.smoothScrollToPosition(mGroupExpandPosition);
		expandableListView.expandGroup(mGroupExpandPosition);

		container.addView(itemView, 0);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
