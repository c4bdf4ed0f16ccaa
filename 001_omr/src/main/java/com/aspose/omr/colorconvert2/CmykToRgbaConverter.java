/*
 * Converts CMYK pixels into four output bytes each, three color bytes and an alpha byte, walking
 * the source row by row one byte after another.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

/** 
 Converter from Cmyk to 32-bit RGBA pixel format.
*/
public class CmykToRgbaConverter extends ColorConverter
{

	/** 
	 Converts a row of packed pixel data to an output buffer.
	*/
	@Override
	protected  void convertRow(byte[] srcData, int srcIndex, int srcOffsetX, int width, int rowSize, byte[] dstData, int dstIndex, int dstLength)
	{
		// A five-byte source pixel is taken to carry alpha as its fifth byte, which is then
		// copied. Any other pixel size writes 255 and reads only four bytes per pixel.
		boolean alpha = (this.sourceFormat.getBitsPerPixel() / 8) == 5;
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
				double r = (MathHelper.max(0, MathHelper.min((double)255, 255 * (1 - y) * (1 - k))));
				double g = (MathHelper.max(0, MathHelper.min((double)255, 255 * (1 - m) * (1 - k))));
				double b = (MathHelper.max(0, MathHelper.min((double)255, 255 * (1 - c) * (1 - k))));
				dstData[dstOffset++] = (TypeUtil.toByte(r, 14));
				dstData[dstOffset++] = (TypeUtil.toByte(g, 14));
				dstData[dstOffset++] = (TypeUtil.toByte(b, 14));
				dstData[dstOffset++] = (byte)(alpha ? srcData[index++] : 255);
			}
		}
	}


}
