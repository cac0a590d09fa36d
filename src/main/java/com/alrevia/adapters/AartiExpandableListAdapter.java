package com.alrevia.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alrevia.belgaumganapati.R;

import java.util.ArrayList;

/**
 * Expandable list where each AartiArrayList is one group and each of its child strings is one
 * child row.
 */
public class AartiExpandableListAdapter extends BaseExpandableListAdapter
{

	Activity mActivity;
	ArrayList<AartiArrayList> mArrayList;

	/**
	 * Constructor
	 * 
	 * @param pActivity
	 * @param pArrayList
	 */
	public AartiExpandableListAdapter(Activity pActivity, ArrayList<AartiArrayList> pArrayList)
	{

		this.mActivity = pActivity;
		this.mArrayList = pArrayList;
		// The log reads the first group and its first child. Construction therefore needs a
		// non-empty list whose first item has at least one child string, or it throws.
		Log.d("Expandable Listview ", mArrayList.size() + " -- "
				+ mArrayList.get(0).getParentHeaderString() + " -- "
				+ mArrayList.get(0).getChildHeaderStrings()[0]);

	}

	@Override
	public int getGroupCount()
	{
		return mArrayList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Child count is the length of the child array, so a null array throws here.
		return mArrayList.get(groupPosition).getChildHeaderStrings().length;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return mArrayList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Returns the group's whole child array, not the single string at childPosition.
		return mArrayList.get(groupPosition).getChildHeaderStrings();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		// Ids are plain positions, so they are reported as unstable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent)
	{
		/*
		 * ViewHolder to avoid multiple call to findViewById()
		 */
		ViewHolderParent holderParent;

		if (convertView == null)
		{
			// Using View holder pattern to avoid multiple calls to findViewbyId
			holderParent = new ViewHolderParent();

			// Initial layout is inflated
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.view_expandable_parent,
					null);

			// ViewHolder will be called as a tag
			convertView.setTag(holderParent);

		}
		else
		{
			// holderParent holds no views, so the header TextView is looked up again on every call
			// below.
			holderParent = (ViewHolderParent) convertView.getTag();
		}

		// Print Main array Header
		TextView parentHeaderTextView = (TextView) convertView.findViewById(R.id.txt_parent_header);

		// Set the values in the different TextView
		parentHeaderTextView.setText(mArrayList.get(groupPosition).getParentHeaderString());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent)
	{
		// Child rows keep no holder. Recycled views are relabelled through findViewById each time.
		if (convertView == null)
		{
			// Initial layout is inflated
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.view_expandable_child,
					null);

		}

		// Print child Header
		TextView childHeaderTextView = (TextView) convertView.findViewById(R.id.txt_child_header);

		// Set the values in the different TextView
		childHeaderTextView.setText(mArrayList.get(groupPosition).getChildHeaderStrings()[childPosition]);

		return convertView;

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Children cannot be selected; rows are display only.
		return false;
	}

	// ViewHolder class for ExpandableListView
	public class ViewHolderParent
	{

	}
}
