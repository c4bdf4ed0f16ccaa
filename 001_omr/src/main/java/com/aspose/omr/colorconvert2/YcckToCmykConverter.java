/*
 * Converts four-byte YCCK pixels into CMYK. Y, Cb and Cr are turned into RGB with JPEG-style
 * coefficients, each channel is inverted to give C, M and Y, and the K byte is passed through
 * unchanged.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

/** 
 Converter from Ycck to Cmyk pixel format.
*/
public class YcckToCmykConverter extends ColorConverter
{

	/** 
	 Converts a row of packed pixel data to an output buffer.
	*/
	@Override
	protected  void convertRow(byte[] srcData, int srcIndex, int srcOffsetX, int width, int rowSize, byte[] dstData, int dstIndex, int dstLength)
	{
		for (int row = 0;row < rowSize; row++)
		{
			int srcOffset = srcIndex + srcLineSize * row;
			int dstOffset = dstIndex + row * dstLength;
			int index = srcOffset;
			for (int pixel = 0;pixel < width; pixel++)
			{
				//set component
				byte y = srcData[index++];
				byte cb = srcData[index++];
				byte cr = srcData[index++];
				byte k = srcData[index++];
				//calculate components
				double r = 255 - ((y & 0xFF) + 1.402 * (cr & 0xFF) - 179.456);
				double g = 255 - ((y & 0xFF) - 0.34414 * (cb & 0xFF) - 0.71414 * (cr & 0xFF) + 135.45984);
				double b = 255 - ((y & 0xFF) + 1.7718 * (cb & 0xFF) - 226.816);
				dstData[dstOffset++] = TypeUtil.toByte((MathHelper.max(0, MathHelper.min(255, r))), 14);
				dstData[dstOffset++] = TypeUtil.toByte((MathHelper.max(0, MathHelper.min(255, g))), 14);
				dstData[dstOffset++] = TypeUtil.toByte((MathHelper.max(0, MathHelper.min(255, b))), 14);
				dstData[dstOffset++] = k;
			}
		}
	}


}
