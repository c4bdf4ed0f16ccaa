/*
 * Holds a point boundary as a count plus an array of points, which are set separately.
 */
package com.aspose.omr.records3;

import com.aspose.omr.imaging.ColorStop;

/**
 * A point boundary of a path gradient: the count and the points.
 */
public final class PointArray extends BaseRecord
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
	 * Nothing here keeps this count equal to the length of points.
	 */
	private int count;

	public final ColorStop[] getPoints()
	{
		return points;
	}
	public final void setPoints( ColorStop[] value )
	{
		points = value;
	}
	private ColorStop[] points;
}
