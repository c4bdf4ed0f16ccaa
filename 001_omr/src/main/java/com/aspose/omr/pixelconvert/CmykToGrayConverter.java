/*
 * Converts rows of 4-byte CMYK pixels to 2-byte gray pixels, each a luminance byte followed by a
 * constant 0xff byte. Each row's start is computed from the line index with srcLineSize and
 * destStride, not carried forward from the previous row.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class CmykToGrayConverter extends PixelConverter
{

	public CmykToGrayConverter(int firstByteIndex, int lastByteIndex, int lastDestByteIndex,
			com.aspose.omr.imaging.PixelFormat pixelFormat, Rectangle2 rowsRect, PixelFormat destPixelFormat, int destBpp)
	{
		super(firstByteIndex, lastByteIndex, lastDestByteIndex, pixelFormat, rowsRect.getBounds(), destPixelFormat, destBpp);
	}

	@Override
	protected void convertRow(byte[] src, int srcOffset, int srcBitOffset, int width, int height, byte[] dest,
			int destOffset, int destStride)
	{
		for (int line = 0; line < height; line++)
		{
			int srcLinePtr = srcOffset + line * srcLineSize;
			int destPtr = destOffset + line * destStride;
			int srcPtr = srcLinePtr;

			for (int x = 0; x < width; x++)
			{
				// C, M, Y, K
				double c1 = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;
				double m1 = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;
				double y1 = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;
				double k1 = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;

				// end cmyk
				double r = MathHelper.max(0.0, MathHelper.min(255.0, 255D * (1D - c1) * (1D - k1)));
				double g = MathHelper.max(0.0, MathHelper.min(255.0, 255D * (1D - m1) * (1D - k1)));
				double b = MathHelper.max(0.0, MathHelper.min(255.0, 255D * (1D - y1) * (1D - k1)));

				// convert to gray
				dest[destPtr++] = (byte) (0.21260 * r + 0.71520 * g + 0.07220 * b);
				dest[destPtr++] = (byte) 0xff;
			}
		}
	}
}
