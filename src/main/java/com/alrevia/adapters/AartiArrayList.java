package com.alrevia.adapters;

/**
 * One group of the lyrics list: a parent header and the child lines shown under it.
 */
public class AartiArrayList
{
	String parentHeaderString;
	String[] childHeaderStrings;

	/**
	 * Constructor
	 */
	public AartiArrayList()
	{

	}

	// Getters and setters
	/**
	 * @return the parentHeaderString
	 */
	public String getParentHeaderString()
	{
		return parentHeaderString;
	}

	/**
	 * @param parentHeaderString
	 *            the parentHeaderString to set
	 */
	public void setParentHeaderString(String parentHeaderString)
	{
		this.parentHeaderString = parentHeaderString;
	}

	/**
	 * @return the childHeaderStrings
	 */
	public String[] getChildHeaderStrings()
	{
		// Returns the stored array itself. Adapters index into it directly, so it must be set
		// before a list reads it.
		return childHeaderStrings;
	}

	/**
	 * @param childHeaderStrings
	 *            the childHeaderStrings to set
	 */
	public void setChildHeaderStrings(String[] childHeaderStrings)
	{
		this.childHeaderStrings = childHeaderStrings;
	}

}
