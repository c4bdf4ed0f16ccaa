/*
 * Shape2 value with int width and height, stored as given without range checks.
 */
package com.aspose.omr.records3;

public class Extent extends Shape2
{
	public final int getWidth()
	{
		return width;
	}
	public final void setWidth( int value )
	{
		width = value;
	}
	private int width;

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
