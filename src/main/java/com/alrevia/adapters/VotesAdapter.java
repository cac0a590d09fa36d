/*
 * Lists every entry of the shared Global.GANAPTI_ARRAY_LIST, showing each one's local JPG image,
 * main header and area texts in the font from Global. Rows reuse a ViewHolder stored in the view
 * tag, and images load through the shared Universal Image Loader with disk caching and a stub
 * drawable.
 */
package com.alrevia.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevia.belgaumganapati.Global;
import com.alrevia.belgaumganapati.R;
import com.alrevia.utilities.LocalPath;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class VotesAdapter extends BaseAdapter
{

	/** Variable Declarations */
	Activity mActivity;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	/**
	 * @param pActivity
	 */
	public VotesAdapter(Activity pActivity)
	{
		this.mActivity = pActivity;
		imageLoader = ImageLoader.getInstance();
		// ImageLoader.getInstance is a process-wide singleton, so this configures the loader that
		// ImageGridAdapter also uses.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));

		// Clearing the view before loading stops a recycled row from showing the previous entry's
		// picture while the new file loads.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true).showStubImage(R.drawable.not_available).resetViewBeforeLoading(true).build();
	}

	@Override
	public int getCount()
	{
		// The count follows the shared list's size at the moment of each call, and getView indexes
		// that same list, so both must see the same contents.
		return Global.GANAPTI_ARRAY_LIST.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the boxed position rather than the entry.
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
		ViewHolder viewHolder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_votes, null);
			viewHolder = new ViewHolder();

			viewHolder.areaLabel = (TextView) convertView.findViewById(R.id.lbl_vote_area);
			viewHolder.ganapatiLabel = (TextView) convertView.findViewById(R.id.lbl_vote_ganapati);

			viewHolder.areaTextView = (TextView) convertView.findViewById(R.id.txt_vote_area);
			viewHolder.ganapatiTextView = (TextView) convertView.findViewById(R.id.txt_vote_ganapati);

			viewHolder.ganapatiImage = (ImageView) convertView.findViewById(R.id.img_vote);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		imageLoader.displayImage("file:///" + LocalPath.getGanapatiRegular(mActivity) + "/" + Global.GANAPTI_ARRAY_LIST.get(position).getGanpatiOid() + ".JPG", viewHolder.ganapatiImage, options);
		
		viewHolder.areaLabel.setTypeface(Global.setFont(mActivity));
		viewHolder.ganapatiLabel.setTypeface(Global.setFont(mActivity));

		viewHolder.areaTextView.setTypeface(Global.setFont(mActivity));
		viewHolder.ganapatiTextView.setTypeface(Global.setFont(mActivity));
		
		// Selected state lets long texts marquee
		viewHolder.areaTextView.setSelected(true);
		viewHolder.ganapatiTextView.setSelected(true);
		
		// The texts are rebound on every call, because a recycled row still holds the previous
		// entry's values.
		viewHolder.ganapatiTextView.setText(Global.GANAPTI_ARRAY_LIST.get(position).getMainHeaderString());
		viewHolder.areaTextView.setText(Global.GANAPTI_ARRAY_LIST.get(position).getAreaString());

		return convertView;
	}

	/**
	 * The two labels only get the font applied, while the two value texts and the image change for
	 * each row.
	 */
	public class ViewHolder
	{
		TextView areaLabel;
		TextView ganapatiLabel;
		TextView areaTextView;
		TextView ganapatiTextView;
		ImageView ganapatiImage;
	}
}
