/*
 * Supplies a grid with one image cell per ImagesItems and loads each item's photo from the app's
 * local Ganapati folder through Universal Image Loader. The constructor prepares the shared loader
 * and the display options once. getView either reuses a recycled cell or builds one, then asks the
 * loader to fill it from a file URI.
 */
package com.alrevia.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alrevia.belgaumganapati.R;
import com.alrevia.utilities.LocalPath;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * Grid of the stored Ganapati photos, one cell per item.
 */
public class GalleryAdapter extends BaseAdapter
{
	Activity mActivity;
	ArrayList<ImagesItems> mArrayList;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public GalleryAdapter(ArrayList<ImagesItems> pArrayList, Activity pActivity)
	{
		this.mArrayList = pArrayList;
		this.mActivity = pActivity;
		imageLoader = ImageLoader.getInstance();
		// The loader is one shared instance, and init runs on it with default settings every time
		// an adapter is constructed.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
		// A stub image shows while a photo loads or when it cannot be found. Each cell is cleared
		// before loading, so a reused cell never shows the previous item's photo during the load.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true).showStubImage(R.drawable.not_available).resetViewBeforeLoading(true).build();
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
		ImageView imageView = (ImageView) convertView;
		if (imageView == null)
		{
			imageView = new ImageView(mActivity);
			// The height is 120 times the screen density, so a cell is 240 pixels high on a
			// density of 2.0; it fills the width of its column.
			imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (120 * mActivity.getResources().getDisplayMetrics().density)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// The path is the regular Ganapati folder, then the item's oid, then ".JPG": oid 7 gives
		// ".../7.JPG", the same name DetailsActivity opens.
		imageLoader.displayImage("file:///" + LocalPath.getGanapatiRegular(mActivity) + "/"
				+ mArrayList.get(position).getGanpatiOid() + ".JPG", imageView, options);
		return imageView;
	}
}
