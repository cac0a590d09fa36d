/*
 * Feeds a list view with one row per item of the list it is given, which it keeps by reference.
 * Each row uses the aarti row layout with its play image hidden and shows the item's area text and
 * count text. Only a fresh row is inflated; every call refills both texts and their font, so
 * recycled rows show the right item.
 */
package com.alrevia.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevia.belgaumganapati.Global;
import com.alrevia.belgaumganapati.R;

import java.util.ArrayList;

/**
 * List of names, each with its count of Ganapatis.
 */
public class AreasAdapter extends BaseAdapter
{
	Activity mActivity;
	/**
	 * Typed as any subtype of AvatariItems so one adapter serves both area and avatar lists; only
	 * getAreaString and getCountString are read from it.
	 */
	ArrayList<? extends AvatariItems> mArrayList;

	public AreasAdapter(ArrayList<? extends AvatariItems> pArrayList, Activity pActivity)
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
		// The play image is hidden only when a row is inflated. A recycled row was inflated here
		// earlier, so it is already gone.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_aarti_aarti, null);
			convertView.findViewById(R.id.img_play).setVisibility(View.GONE);
		}
		TextView headerTextView = (TextView) convertView.findViewById(R.id.txt_header_music);
		TextView countTextView = (TextView) convertView.findViewById(R.id.txt_music_count);
		headerTextView.setText(mArrayList.get(position).getAreaString());
		countTextView.setText(mArrayList.get(position).getCountString());
		headerTextView.setTypeface(Global.setFont(mActivity));
		countTextView.setTypeface(Global.setFont(mActivity));
		return convertView;
	}
}
