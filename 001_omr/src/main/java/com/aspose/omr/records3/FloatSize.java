/*
 * Holds two floats in width and height fields, which default to 0.
 */
package com.aspose.omr.records3;

/**
 * A pair of float values, such as a sharpen radius and amount.
 */
public class FloatSize extends Shape2
{
	public final float getWidth()
	{
		return width;
	}
	public final void setWidth( float value )
	{
		width = value;
	}
	private float width;

	public final float getHeight()
	{
		return height;
	}
	public final void setHeight( float value )
	{
		height = value;
	}
	private float height;
}
