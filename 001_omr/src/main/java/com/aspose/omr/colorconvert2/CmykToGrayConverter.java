/*
 * Turns packed four-byte CMYK pixels into one gray byte per pixel, row by row, by computing RGB
 * from each CMYK value and then a weighted luminance.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

/** 
 Converts Cmyk data to Gray pixel format.
*/
public class CmykToGrayConverter extends ColorConverter
{

	/** 
	 Converts a row of packed pixel data to an output buffer.
	*/
	@Override
	protected  void convertRow(byte[] srcData, int srcIndex, int srcOffsetX, int width, int rowSize, byte[] dstData, int dstIndex, int dstLength)
	{
		for (int row = 0;row < rowSize; row++)
		{
			// Rows are found with the inherited source stride and with dstLength as the
			// destination stride, so any padding at the end of a row is skipped rather than read.
			int srcOffset = srcIndex + srcLineSize * row;
			int dstOffset = dstIndex + row * dstLength;
			int src = srcOffset;
			for (int pixel = 0;pixel < width; pixel++)
			{
				double c = 1 - (srcData[src++] & 0xFF) / (double)255;
				double m = 1 - (srcData[src++] & 0xFF) / (double)255;
				double y = 1 - (srcData[src++] & 0xFF) / (double)255;
				double k = 1 - (srcData[src++] & 0xFF) / (double)255;
				//Cyan Magenta Yellow Black
				double r = (MathHelper.max(0, MathHelper.min((double)255, 255 * (1 - c) * (1 - k))));
				double g = (MathHelper.max(0, MathHelper.min((double)255, 255 * (1 - m) * (1 - k))));
				double b = (MathHelper.max(0, MathHelper.min((double)255, 255 * (1 - y) * (1 - k))));
				// The three weights add up to 1, so white (r = g = b = 255) stays 255.
				dstData[dstOffset++] = (TypeUtil.toByte(0.2126 * r + 0.7152 * g + 0.0722 * b, 14));
			}
		}
	}


}
