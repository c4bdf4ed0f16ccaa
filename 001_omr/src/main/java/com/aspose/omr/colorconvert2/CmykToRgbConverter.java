/*
 * Converts packed CMYK pixels into three bytes per pixel in red, green, blue order. It reads four
 * source bytes and writes three output bytes for each pixel, and places each row using the source
 * stride and dstLength.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/** 
 Converter from Cmyk to 24-bit RGB pixel format.
*/
public class CmykToRgbConverter extends ColorConverter
{

	/** 
	 Converts a row of packed pixel data to an output buffer.
	*/
	@Override
	protected  void convertRow(byte[] srcData, int srcIndex, int srcOffsetX, int width, int rowSize, byte[] dstData, int dstIndex, int dstLength)
	{
		this.sourceFormat.getBitsPerPixel();
		for (int row = 0;row < rowSize; row++)
		{
			int srcOffset = srcIndex + srcLineSize * row;
			int dstOffset = dstIndex + row * dstLength;
			int index = srcOffset;
			for (int pixel = 0;pixel < width; pixel++)
			{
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
			}
		}
	}

	private static double clamp(double value, double min, double max)
	{
		return ((value < min) ? min : ((value > max) ? max : value));
	}

}
