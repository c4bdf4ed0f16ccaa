/*
 * Converts CMYK pixels to three-byte pixels in two stages. CMYK is first mapped to RGB bytes. Each
 * output byte is then the sum of three entries from the inherited lookupTable, indexed by r, g and
 * b within blocks of 256, and shifted right by 16 to drop the fixed-point fraction. The source
 * step per pixel comes from the source format's bits per pixel.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

/** 
 Converter from Cmyk to a three-byte pixel format using a lookup table.
*/
public class CmykToRgbLutConverter extends YcbcrConverterBase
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
			for (int pixel = 0;pixel < width; pixel++)
			{
				// Stepping by bitsPerPixel / 8 lets formats with extra bytes after K be read; only
				// the first four bytes of each pixel are used.
				int src = pixel * (this.sourceFormat.getBitsPerPixel() / 8) + srcOffset;
				double c = 1 - (srcData[src++] & 0xFF) / (double)255;
				double m = 1 - (srcData[src++] & 0xFF) / (double)255;
				double y = 1 - (srcData[src++] & 0xFF) / (double)255;
				double k = 1 - (srcData[src++] & 0xFF) / (double)255;
				//Cyan Magenta Yellow Black
				byte r = TypeUtil.toByte((MathHelper.max(0, MathHelper.min((double)255, 255 * (1 - c) * (1 - k)))), 14);
				byte g = TypeUtil.toByte((MathHelper.max(0, MathHelper.min((double)255, 255 * (1 - m) * (1 - k)))), 14);
				byte b = TypeUtil.toByte((MathHelper.max(0, MathHelper.min((double)255, 255 * (1 - y) * (1 - k)))), 14);
				dstData[dstOffset++] = (byte)((this.lookupTable[(r & 0xFF) + 0] + this.lookupTable[(g & 0xFF) + 256] + this.lookupTable[(b & 0xFF) + 512]) >> 16);
				dstData[dstOffset++] = (byte)((this.lookupTable[(r & 0xFF) + 768] + this.lookupTable[(g & 0xFF) + 1024] + this.lookupTable[(b & 0xFF) + 1280]) >> 16);
				dstData[dstOffset++] = (byte)((this.lookupTable[(r & 0xFF) + 1280] + this.lookupTable[(g & 0xFF) + 1536] + this.lookupTable[(b & 0xFF) + 1792]) >> 16);
			}
		}
	}


}
