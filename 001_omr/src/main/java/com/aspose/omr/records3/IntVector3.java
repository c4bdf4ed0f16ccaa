/*
 * Shape2 value holding x, y and z ints, with plain accessors and no validation.
 */
package com.aspose.omr.records3;

public class IntVector3 extends Shape2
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

	public final int getZ()
	{
		return z;
	}
	public final void setZ( int value )
	{
		z = value;
	}
	private int z;
}
