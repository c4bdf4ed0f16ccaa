/*
 * Holds the tab stops of a string format as floats and its character ranges as Point2 values, each
 * Point2 being a first-and-length pair.
 */
package com.aspose.omr.records3;

/**
 * The data of a string format: its tab stops and its character ranges (first, length).
 */
public final class PropertyList extends BaseRecord
{
	public final float[] getFloats()
	{
		return floats;
	}
	public final void setFloats( float[] value )
	{
		floats = value;
	}
	private float[] floats;

	public final Point2[] getPoints()
	{
		return points;
	}
	public final void setPoints( Point2[] value )
	{
		points = value;
	}
	private Point2[] points;
}
