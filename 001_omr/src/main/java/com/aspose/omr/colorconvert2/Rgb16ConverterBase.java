package com.aspose.omr.colorconvert2;

import com.aspose.omr.imaging4.PixelFormat;

/**
 * Base for 2-byte pixel converters. It chooses the 5-5-5 or 5-6-5 path once per init, not per
 * pixel.
 */
public abstract class Rgb16ConverterBase extends ColorConverter
{
	protected static final int bytesPerPixel = 2;
	private boolean use565;

	public Rgb16ConverterBase()
	{
		// Uses 5-5-5 until afterInit has seen the source format.
		use565 = false;
	}


	/**
	 Converts [height] rows of [width] pixels, using the 5-5-5 or the 5-6-5 layout.

	 @param srcOffset Offset of first byte of first row to process in [source].
	 @param width Number of columns to process.
	 @param height Number of rows to process.
	 @param target  [dstStride] X [height] bytes where result pixel information needs to be written to.
	 @param dstOffset Offset in [target] where to write results to.
	*/
	@Override
	protected void convertRow(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
		if (!use565)
		{
			expand555(source, srcOffset, srcBitOffset, width, height, target, dstOffset, dstStride);
		}
		else
		{
			expand565(source, srcOffset, srcBitOffset, width, height, target, dstOffset, dstStride);
		}
	}
	
	protected abstract void expand555(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride);
	protected abstract void expand565(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride);

	@Override
	protected void afterInit()
	{
		// Only an exact 565 format selects 5-6-5. Every other source format takes the 5-5-5 path.
		use565 = PixelFormat.areEqual(sourceFormat, PixelFormat.getRgb16Bpp565());
	}
}
