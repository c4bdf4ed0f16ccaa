package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/** 
 Converter from Cmyk to 32-bit RGBA pixel format.
 The step between input pixels is taken from the pixel format.
*/
public class CmykToRgbaStridedConverter extends ColorConverter
{

	/** 
	 Converts a row of packed pixel data to an output buffer.
	*/
	@Override
	protected  void convertRow(byte[] srcData, int srcIndex, int srcOffsetX, int width, int rowSize, byte[] dstData, int dstIndex, int dstLength)
	{
		// Five bytes per pixel means a fifth byte after K is copied as alpha.
		boolean alpha = (this.sourceFormat.getBitsPerPixel() / 8) == 5;
		for (int row = 0;row < rowSize; row++)
		{
			int srcOffset = srcIndex + srcLineSize * row;
			int dstOffset = dstIndex + row * dstLength;
			for (int pixel = 0;pixel < width; pixel++)
			{
				// Each pixel's start is computed from the pixel format's size, so a fifth byte is
				// skipped. Pixel 3 at five bytes starts at srcOffset + 15.
				int index = pixel * (this.sourceFormat.getBitsPerPixel() / 8) + srcOffset;
				double c = 1 - (srcData[index++] & 0xFF) / (double)255;
				double m = 1 - (srcData[index++] & 0xFF) / (double)255;
				double y = 1 - (srcData[index++] & 0xFF) / (double)255;
				double k = 1 - (srcData[index++] & 0xFF) / (double)255;
				//Cyan Magenta Yellow Black
				double r = 255 * (1 - c) * (1 - k);
				double g = 255 * (1 - m) * (1 - k);
				double b = 255 * (1 - y) * (1 - k);
				r = clamp(r, 0, 255);
				g = clamp(g, 0, 255);
				b = clamp(b, 0, 255);
				dstData[dstOffset++] = (TypeUtil.toByte(r, 14));
				dstData[dstOffset++] = (TypeUtil.toByte(g, 14));
				dstData[dstOffset++] = (TypeUtil.toByte(b, 14));
				// After four reads, index points at the fifth byte of the pixel.
				dstData[dstOffset++] = (byte)(alpha ? srcData[index] : 255);
			}
		}
	}

	/**
	 * Values below min return min and values above max return max. NaN fails both comparisons and
	 * is returned unchanged.
	 */
	private static double clamp(double value, double min, double max)
	{
		return ((value < min) ? min : ((value > max) ? max : value));
	}

}
