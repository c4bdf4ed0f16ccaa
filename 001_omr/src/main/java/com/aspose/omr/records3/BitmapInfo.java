/*
 * Holds the description of a bitmap, with each value set through its own setter, defaulting to
 * zero or null.
 */
package com.aspose.omr.records3;

/**
 * A bitmap image: its size and pixel format, and the pixel data (RasterBitmapData or GuidHolder).
 */
public final class BitmapInfo extends InnerRecord
{
	public final int getType()
	{
		return type;
	}
	public final void setType( int value )
	{
		type = value;
	}
	private int type;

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

	public final int getStride()
	{
		return stride;
	}
	public final void setStride( int value )
	{
		stride = value;
	}
	/**
	 * Stride, width and pixel format are set independently, and nothing here checks that they
	 * agree with one another.
	 */
	private int stride;

	public final int getPixelFormat()
	{
		return pixelFormat;
	}
	public final void setPixelFormat( int value )
	{
		pixelFormat = value;
	}
	private int pixelFormat;

	public final BitmapData getData()
	{
		return data;
	}
	public final void setData( BitmapData value )
	{
		data = value;
	}
	/**
	 * Whether the pixels are raw or compressed depends on the BitmapData subclass stored here. It
	 * is null until setData is called.
	 */
	private BitmapData data;
}
