/*
 * Plain holder for decoded bitmap contents with three independent properties; each setter stores
 * the reference it is given and each getter returns that same reference, so callers share the
 * arrays and list.
 */
package com.aspose.omr.records3;

/**
 * Raw pixel rows of a bitmap without their row padding, the palette of an indexed format (image), and the collected object bytes (pixel info).
 */
public final class RasterBitmapData extends BitmapData
{
	public final byte[] getPixels()
	{
		return pixels;
	}
	public final void setPixels( byte[] value )
	{
		pixels = value;
	}
	private byte[] pixels;

	public final IntList getImage()
	{
		return image;
	}
	public final void setImage( IntList value )
	{
		image = value;
	}
	private IntList image;

	public final PixelDataInfo getPixelInfo()
	{
		return pixelInfo;
	}
	public final void setPixelInfo( PixelDataInfo value )
	{
		pixelInfo = value;
	}
	private PixelDataInfo pixelInfo;
}
