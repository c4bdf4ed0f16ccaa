package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

/** 
 Converter from Cmyk to 16-bit BGR (5/5/5) pixel format.
*/
public class CmykToRgb565Converter extends ColorConverter
{

	/** 
	 Mask to extract five bits a time from a long number.
	*/
	private static final int fiveBitMask = ((1 << 5) - 1);
	/** 
	 Number of bytes per input pixel.
	*/
	private static final int bytesPerPixel = 4;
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
			for (int pixel = 0;pixel < width; pixel++)
			{
				// The input step is fixed at four bytes, whatever the pixel format says.
				int src = pixel * bytesPerPixel + srcOffset;
				double c = 1 - (srcData[src++] & 0xFF) / (double)255;
				double m = 1 - (srcData[src++] & 0xFF) / (double)255;
				double y = 1 - (srcData[src++] & 0xFF) / (double)255;
				// K is the last component, so the index is not advanced.
				double k = 1 - (srcData[src] & 0xFF) / (double)255;
				//Cyan Magenta Yellow Black
				byte r = TypeUtil.toByte((MathHelper.max(0, MathHelper.min((double)255, 255 * (1 - c) * (1 - k)))), 14);
				byte g = TypeUtil.toByte((MathHelper.max(0, MathHelper.min((double)255, 255 * (1 - m) * (1 - k)))), 14);
				byte b = TypeUtil.toByte((MathHelper.max(0, MathHelper.min((double)255, 255 * (1 - y) * (1 - k)))), 14);
				// Each channel is scaled from 0..255 to 0..31 by dividing by 255/31 and adding
				// 0.5; 255 becomes 31. Blue goes in bits 0-4, green 5-9, red 10-14, and bit 15
				// stays 0.
				int value = (TypeUtil.toInt((b & 0xFF) / (255 / (double)fiveBitMask) + 0.5, 14) & fiveBitMask) | (TypeUtil.toInt((g & 0xFF) / (255 / (double)fiveBitMask) + 0.5, 14) & fiveBitMask) << 5 | (TypeUtil.toInt((r & 0xFF) / (255 / (double)fiveBitMask) + 0.5, 14) & fiveBitMask) << 10;
				// Low byte is written first, two bytes per pixel.
				dstData[dstOffset++] = (byte)((value & 0x00FF));
				dstData[dstOffset++] = (byte)((value & 0xFF00) >> 8);
			}
		}
	}


}
