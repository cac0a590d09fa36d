/*
 * Feeds a list with one row per AartiItems entry, showing its area and count texts in the font
 * from Global. Each newly inflated row gets a ViewHolder stored in its tag, plus a Handler loop
 * that swaps the seconds and count texts while the row is attached to a window. A tap on a row
 * toggles bell playback through PlayMusic, and the play image's Integer tag records whether that
 * row started it.
 */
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
import com.alrevia.media.PlayMusic;

import java.util.ArrayList;

public class MusicAdapter extends BaseAdapter
{

	/** Variable Declarations */
	Activity mActivity;
	/**
	 * The list is kept by reference and read by position on every getView call.
	 */
	ArrayList<AartiItems> mArrayList;

	public MusicAdapter(ArrayList<AartiItems> pArrayList, Activity pActivity)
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
		// Returns the boxed position rather than the entry, so callers receive an Integer.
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
		if (convertView == null)
		{
			// Inflating with a null parent means the layout's root layout_ attributes are not
			// applied.
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_music, null);
			holder = new ViewHolder();

			// Initialize the views in the layout
			holder.headerTextView = (TextView) convertView.findViewById(R.id.txt_header_music);
			holder.countTextView = (TextView) convertView.findViewById(R.id.txt_music_count);
			holder.playPauseImageView = (ImageView) convertView.findViewById(R.id.img_play);
			holder.secondsTextView = (TextView) convertView.findViewById(R.id.txt_music_seconds);
			holder.playRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_music_row);
			// The click handler unboxes and compares this tag, so it has to be set before any tap;
			// 0 means stopped.
			holder.playPauseImageView.setTag(0);
			convertView.setTag(holder);

			// Alternate between the seconds and the count text, staggered by row position
			holder.secondsHandler = new Handler();
			// One cycle shows the seconds text for 2000 ms and then the count text for 10000 ms,
			// so it repeats every 12 s.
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
			// This is fixed when the view is inflated: a row first made at position 3 waits 3000
			// ms after each attach, even after it is recycled for another position.
			final int firstDelay = position * 1000;
			// The loop runs while the row is in a window: it starts when the row is attached and
			// is removed when the row is detached, so a closed screen keeps no row alive.
			convertView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
			{
				public void onViewAttachedToWindow(View v)
				{
					// Detaching removes the pending callback, so each attach starts a single loop;
					// secondsShown keeps its last value, and the loop resumes from that state.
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
			// A recycled row keeps its holder and running loop, so only the listener and texts
			// below are rebound.
			holder = (ViewHolder) convertView.getTag();
		}

		// Tag 0 means stopped, 1 means playing
		holder.playRelativeLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if ((Integer) holder.playPauseImageView.getTag() == 0)
				{
					// Every row plays the same bell01 raw sound, whatever its entry.
					PlayMusic.play(mActivity, R.raw.bell01, holder.playPauseImageView, true);
					holder.playPauseImageView.setImageResource(R.drawable.ic_pause_1);
					holder.playPauseImageView.setTag(1);
				}
				else
				{
					holder.playPauseImageView.setTag(0);
					holder.playPauseImageView.setImageResource(R.drawable.ic_play_1);
					// stop takes no row argument, so the tag is reset here on the row that was
					// tapped.
					PlayMusic.stop();
				}

			}
		});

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
