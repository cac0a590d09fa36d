/*
 * Shows the same rows as AreasAdapter, built over a plain AvatariItems list, and adds nothing
 * else.
 */
package com.alrevia.adapters;

import android.app.Activity;

import java.util.ArrayList;

/**
 * List of avatars, each with its count of Ganapatis.
 */
public class AvatarAdapter extends AreasAdapter
{
	public AvatarAdapter(ArrayList<AvatariItems> pArrayList, Activity pActivity)
	{
		super(pArrayList, pActivity);
	}
}
