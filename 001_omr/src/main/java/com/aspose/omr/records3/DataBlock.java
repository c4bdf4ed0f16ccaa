/*
 * Holds a count and an array of rectangles that are set apart from each other.
 */
package com.aspose.omr.records3;

import com.aspose.omr.imaging.Rectangle2;

/**
 * A counted list of rectangles, such as the areas of a red-eye correction.
 */
public class DataBlock extends Shape2
{
	public final int getCount()
	{
		return count;
	}
	public final void setCount( int value )
	{
		count = value;
	}
	/**
	 * Nothing here keeps this value equal to records.length, so code that loops must choose one of
	 * the two as its bound.
	 */
	private int count;

	public final Rectangle2[] getRecords()
	{
		return records;
	}
	public final void setRecords( Rectangle2[] value )
	{
		records = value;
	}
	private Rectangle2[] records;
}
