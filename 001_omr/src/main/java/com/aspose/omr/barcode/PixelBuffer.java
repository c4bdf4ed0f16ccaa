package com.aspose.omr.barcode;

/** 
 Holds a bitmap together with its pixel values.
*/
public class PixelBuffer
{
	/**
	 * Both references are stored as given, so changes by the caller show through.
	 */
	public PixelBuffer(com.aspose.omr.bitmap4.ByteBitmap newBuffer, int[] newPixels)
	{
		this.bitmap = newBuffer;
		this.pixels = newPixels;
	}

	public com.aspose.omr.bitmap4.ByteBitmap bitmap;
	public int[] pixels;
}
