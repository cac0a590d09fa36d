/*
 * Holds one record made of an integer id, an area text, a count text and a description. Each value
 * can be read and written through its public field or its getter and setter, and nothing is
 * checked.
 */
package com.alrevia.adapters;

public class AvatariItems
{

	/** Variable Declarations */
	public int oid;
	public String areaString;
	public String countString;
	public String description;

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDescription()
	{
		return description;
	}

	public int getOid()
	{
		return oid;
	}

	public void setOid(int oid)
	{
		this.oid = oid;
	}

	public String getAreaString()
	{
		return areaString;
	}

	public void setAreaString(String areaString)
	{
		this.areaString = areaString;
	}

	public String getCountString()
	{
		return countString;
	}

	public void setCountString(String countString)
	{
		this.countString = countString;
	}

}
