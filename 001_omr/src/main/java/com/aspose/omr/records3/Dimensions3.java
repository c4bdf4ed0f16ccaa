/*
 * Shape2 value holding three int measurements, length, breadth and height, with no range checks,
 * so zero and negative values are stored as given.
 */
package com.aspose.omr.records3;

public class Dimensions3 extends Shape2
{
	public final int getLength()
	{
		return length;
	}
	public final void setLength( int value )
	{
		length = value;
	}
	private int length;

	public final int getBreadth()
	{
		return breadth;
	}
	public final void setBreadth( int value )
	{
		breadth = value;
	}
	private int breadth;

	public final int getHeight()
	{
		return height;
	}
	public final void setHeight( int value )
	{
		height = value;
	}
	private int height;
}
