/*
 * Shape2 value holding dx, dy and dz ints; it stores them and applies them to nothing itself.
 */
package com.aspose.omr.records3;

public class Offset extends Shape2
{
	public final int getDx()
	{
		return dx;
	}
	public final void setDx( int value )
	{
		dx = value;
	}
	private int dx;

	public final int getDy()
	{
		return dy;
	}
	public final void setDy( int value )
	{
		dy = value;
	}
	private int dy;

	public final int getDz()
	{
		return dz;
	}
	public final void setDz( int value )
	{
		dz = value;
	}
	private int dz;
}
