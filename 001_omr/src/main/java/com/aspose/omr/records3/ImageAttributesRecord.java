package com.aspose.omr.records3;

/**
 * A string format object, as drawn text uses it. The planes, the trailing margin (scaleY) and the
 * tracking (offsetX) are read but not used.
 */
public final class ImageAttributesRecord extends BaseRecord
{
	/**
	 * The string format flags.
	 */
	public final long getSize()
	{
		return size;
	}
	public final void setSize( long value )
	{
		size = value;
	}
	private long size;

	/**
	 * The language.
	 */
	public final short getFormat()
	{
		return format;
	}
	public final void setFormat( short value )
	{
		format = value;
	}
	private short format;

	/**
	 * The alignment.
	 */
	public final int getFlags()
	{
		return flags;
	}
	public final void setFlags( int value )
	{
		flags = value;
	}
	private int flags;

	/**
	 * The line alignment.
	 */
	public final int getWidth()
	{
		return width;
	}
	public final void setWidth( int value )
	{
		width = value;
	}
	private int width;

	/**
	 * The digit substitution method.
	 */
	public final int getHeight()
	{
		return height;
	}
	public final void setHeight( int value )
	{
		height = value;
	}
	private int height;

	public final void setPlanes( short value )
	{
		planes = value;
	}
	private short planes;

	/**
	 * The first tab offset.
	 */
	public final float getDpiX()
	{
		return dpiX;
	}
	public final void setDpiX( float value )
	{
		dpiX = value;
	}
	private float dpiX;

	/**
	 * The hotkey prefix.
	 */
	public final int getBitsPerPixel()
	{
		return bitsPerPixel;
	}
	public final void setBitsPerPixel( int value )
	{
		bitsPerPixel = value;
	}
	private int bitsPerPixel;

	/**
	 * The leading margin, in em.
	 */
	public final float getLineHeight()
	{
		return scaleX;
	}
	public final void setScaleX( float value )
	{
		scaleX = value;
	}
	private float scaleX;

	public final void setScaleY( float value )
	{
		scaleY = value;
	}
	private float scaleY;

	public final void setOffsetX( float value )
	{
		offsetX = value;
	}
	private float offsetX;

	/**
	 * The trimming.
	 */
	public final int getOffsetY()
	{
		return offsetY;
	}
	public final void setOffsetY( int value )
	{
		offsetY = value;
	}
	private int offsetY;

	/**
	 * The number of tab stops in the properties.
	 */
	public final int getFloatCount()
	{
		return paletteSize;
	}
	public final void setPaletteSize( int value )
	{
		paletteSize = value;
	}
	private int paletteSize;

	/**
	 * The number of character ranges in the properties.
	 */
	public final int getPointCount()
	{
		return stride;
	}
	public final void setStride( int value )
	{
		stride = value;
	}
	private int stride;

	/**
	 * The tab stops and the character ranges.
	 */
	public final PropertyList getProperties()
	{
		return properties;
	}
	public final void setProperties( PropertyList value )
	{
		properties = value;
	}
	private PropertyList properties;
}
