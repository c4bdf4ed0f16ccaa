/*
 * Record holding an x and y int pair with plain accessors.
 */
package com.aspose.omr.records3;

public class Point2 extends DataRecord
{
	public final int getX()
	{
		return x;
	}
	public final void setX( int value )
	{
		x = value;
	}
	private int x;

	public final int getY()
	{
		return y;
	}
	public final void setY( int value )
	{
		y = value;
	}
	private int y;
}
