/*
 * Shows one pager page per ImagesItems entry. Each page loads a local JPG, named after the entry's
 * id, through the shared Universal Image Loader instance using disk caching and a stub drawable. A
 * tap on a page's details area flips the hosting activity's hideControls flag and calls its
 * matching show or hide method.
 */
package com.alrevia.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alrevia.belgaumganapati.ImageActivity;
import com.alrevia.belgaumganapati.ImageActivityVotes;
import com.alrevia.belgaumganapati.R;
import com.alrevia.utilities.LocalPath;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ImageGridAdapter extends PagerAdapter
{

	/** Variable Declarations */
	Activity mActivity;
	ArrayList<ImagesItems> mArrayList;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	boolean hiddenBoolean=false;

	public ImageGridAdapter(ArrayList<ImagesItems> pArrayList, Activity pActivity)
	{
		this.mArrayList = pArrayList;
		this.mActivity = pActivity;
		// ImageLoader.getInstance returns a process-wide singleton, so this init configures the
		// loader that every user in the app shares, using the default configuration built from
		// this activity.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));

		// resetViewBeforeLoading clears the ImageView before each load, and the stub drawable
		// stands in while the file is read.
		options = new DisplayImageOptions.Builder().cacheOnDisk(true).resetViewBeforeLoading(true).showStubImage(R.drawable.not_available).build();

	}

	@Override
	public int getCount()
	{
		return mArrayList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// The view is inflated without a parent and attached to the container only at the end of
		// this method.
		View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_images, null);
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.ganpatiImageView = (ImageView) itemView.findViewById(R.id.img_back);
		imageLoader.displayImage("file:///" + LocalPath.getGanapatiRegular(mActivity) + "/"
				+ mArrayList.get(position).getGanpatiOid() + ".JPG", viewHolder.ganpatiImageView,
				options);
		itemView.setTag(viewHolder);

		// Tapping the image toggles the controls of the hosting activity
		LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_image_details);
		linearLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only a local class name of exactly "ImageActivity" takes the first branch; any
				// other activity goes to the else branch and is cast to ImageActivityVotes.
				if (mActivity.getLocalClassName().equals("ImageActivity"))
				{

					// The flag is flipped before the call, so the activity's field always records
					// which state the last tap asked for.
					if (((ImageActivity) mActivity).hideControls)
					{
						((ImageActivity) mActivity).hideControls=false;
						((ImageActivity) mActivity).showControls();
					}

					else
					{
						((ImageActivity) mActivity).hideControls=true;
						((ImageActivity) mActivity).hideControls();
					}
				}
				else
				{
					if (((ImageActivityVotes) mActivity).hideControls)
					{
						((ImageActivityVotes) mActivity).hideControls=false;
						((ImageActivityVotes) mActivity).showControls();
					}

					else
					{
						((ImageActivityVotes) mActivity).hideControls=true;
						((ImageActivityVotes) mActivity).hideControls();
					}
				}
			}
		});

		container.addView(itemView, 0);
		// The page view itself is the key object, which isViewFromObject matches by identity and
		// destroyItem removes.
		return itemView;
	}

	public class ViewHolder
	{
		ImageView ganpatiImageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}
}
