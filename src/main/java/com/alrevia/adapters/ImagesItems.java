/*
 * Carries one entry's display texts, a map position as a Google Maps LatLng, an integer id, an
 * image path and a voted flag, all through plain getters and setters with no validation.
 */
package com.alrevia.adapters;

import com.google.android.gms.maps.model.LatLng;

public class ImagesItems
{

	/** Variable Declarations */
	String mainHeaderString;
	String avatarString;
	LatLng latLng;
	String areaString;
	/**
	 * ImageGridAdapter and VotesAdapter build the local file name from this id as "<id>.JPG", so
	 * it must match an image on disk.
	 */
	int ganpatiOid;
	String imagePathString;
	/**
	 * Starts false for every new entry and changes only through setVotedBoolean.
	 */
	boolean votedBoolean=false;
	public int getGanpatiOid()
	{
		return ganpatiOid;
	}

	public void setGanpatiOid(int ganpatiOid)
	{
		this.ganpatiOid = ganpatiOid;
	}

	public String getImagePathString()
	{
		return imagePathString;
	}

	public void setImagePathString(String imagePathString)
	{
		this.imagePathString = imagePathString;
	}

	public boolean isVotedBoolean()
	{
		return votedBoolean;
	}

	public void setVotedBoolean(boolean votedBoolean)
	{
		this.votedBoolean = votedBoolean;
	}

	public LatLng getLatLng()
	{
		return latLng;
	}

	public void setLatLng(LatLng latLng)
	{
		this.latLng = latLng;
	}

	public String getAreaString()
	{
		return areaString;
	}

	public void setAreaString(String areaString)
	{
		this.areaString = areaString;
	}

	public String getAvatarString()
	{
		return avatarString;
	}

	public void setAvatarString(String avatarString)
	{
		this.avatarString = avatarString;
	}

	public String getMainHeaderString()
	{
		return mainHeaderString;
	}

	public void setMainHeaderString(String mainHeaderString)
	{
		this.mainHeaderString = mainHeaderString;
	}
}
