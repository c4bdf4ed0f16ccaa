package com.aspose.omr.records3;

/**
 * Raw pixel rows of a bitmap, without row padding.
 */
public final class RasterBitmapData extends HolderBase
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
}
