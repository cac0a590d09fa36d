package com.alrevia.adapters;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrevia.belgaumganapati.Global;
import com.alrevia.belgaumganapati.R;

import java.util.ArrayList;

/**
 * List adapter for aarti rows. Each row shows a header and a count, and the count periodically
 * swaps places with a seconds label.
 */
public class AartiAdapter extends BaseAdapter
{
	/** Variable Declarations */
	Activity mActivity;
	ArrayList<AartiItems> mArrayList;

	public AartiAdapter(ArrayList<AartiItems> pArrayList, Activity pActivity)
	{
		this.mArrayList = pArrayList;
		this.mActivity = pActivity;
	}

	@Override
	public int getCount()
	{
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the list element.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		/*
		 * ViewHolder to avoid multiple call to findViewById()
		 */
		final ViewHolder holder;
		// A new row builds its holder and its toggle loop once here. Recycled rows reuse both, so
		// each inflated view runs exactly one loop.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_aarti_aarti, null);
			holder = new ViewHolder();

			// Initialize the views in the layout
			holder.headerTextView = (TextView) convertView.findViewById(R.id.txt_header_music);
			holder.countTextView = (TextView) convertView.findViewById(R.id.txt_music_count);
			holder.playPauseImageView = (ImageView) convertView.findViewById(R.id.img_play);
			holder.secondsTextView = (TextView) convertView.findViewById(R.id.txt_music_seconds);
			holder.playRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_music_row);
			// Tag 0 on the play image is the initial stopped state.
			holder.playPauseImageView.setTag(0);
			convertView.setTag(holder);

			// Alternate between the seconds and the count text, staggered by row position
			holder.secondsHandler = new Handler();
			// The first swap waits position * 1000 ms, so row 3 starts after 3 seconds. After that
			// the seconds text shows for 2 seconds and the count for 10 seconds, repeating.
			final Runnable secondsRunnable = new Runnable()
			{
				public void run()
				{
					if (!holder.secondsShown)
					{
						holder.secondsTextView.setVisibility(View.VISIBLE);
						holder.countTextView.setVisibility(View.INVISIBLE);
						holder.secondsShown = true;
						holder.secondsHandler.postDelayed(this, 2000);
					}
					else
					{
						holder.secondsTextView.setVisibility(View.INVISIBLE);
						holder.countTextView.setVisibility(View.VISIBLE);
						holder.secondsShown = false;
						holder.secondsHandler.postDelayed(this, 10000);
					}
				}
			};
			final int firstDelay = position * 1000;
			// The loop runs while the row is in a window: it starts when the row is attached and
			// is removed when the row is detached, so a closed screen keeps no row alive.
			convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
			{
				public void onViewAttachedToWindow(View v)
				{
					holder.secondsHandler.postDelayed(secondsRunnable, firstDelay);
				}

				public void onViewDetachedFromWindow(View v)
				{
					holder.secondsHandler.removeCallbacks(secondsRunnable);
				}
			});
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The seconds label always reads the same text. Header and count come from the item at
		// this position, so position must be below getCount().
		holder.secondsTextView.setText("Para");
		holder.headerTextView.setText(mArrayList.get(position).getAreaString());
		holder.countTextView.setText(mArrayList.get(position).getCountString());

		holder.headerTextView.setTypeface(Global.setFont(mActivity));
		holder.countTextView.setTypeface(Global.setFont(mActivity));

		return convertView;
	}

	public class ViewHolder
	{
		Handler secondsHandler;
		boolean secondsShown = false;
		TextView secondsTextView;
		TextView headerTextView;
		TextView countTextView;
		ImageView playPauseImageView;
		RelativeLayout playRelativeLayout;
	}

}
