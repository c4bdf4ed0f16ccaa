/*
 * Converts rows of 4-byte CMYK pixels to 3-byte pixels stored blue, green, red. Source rows step
 * by srcLineSize and destination rows by destStride, so the two buffers may differ in stride, and
 * the read pointer moves exactly four bytes per pixel.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class CmykToBgrConverter2 extends PixelConverter
{

	public CmykToBgrConverter2(int firstByteIndex, int lastByteIndex, int lastDestByteIndex,
			com.aspose.omr.imaging.PixelFormat pixelFormat, Rectangle2 rowsRect, PixelFormat destPixelFormat, int destBpp)
	{
		super(firstByteIndex, lastByteIndex, lastDestByteIndex, pixelFormat, rowsRect.getBounds(), destPixelFormat, destBpp);
	}

	@Override
	protected void convertRow(byte[] src, int srcOffset, int srcBitOffset, int width, int height, byte[] dest,
			int destOffset, int destStride)
	{
		int destPtr;
		int srcPtr;
		for (int line = 0, srcLinePtr = srcOffset; line < height; line++, srcLinePtr += srcLineSize)
		{
			destPtr = destOffset + line * destStride;
			srcPtr = srcLinePtr;
			for (int x = 0; x < width; x++)
			{
				// c, m, y, k
				double c = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;
				double m = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;
				double y = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;
				double k = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;

				// end cmyk
				byte b = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - y) * (1.0 - k))));
				byte g = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - m) * (1.0 - k))));
				byte r = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - c) * (1.0 - k))));

				dest[destPtr++] = b;
				dest[destPtr++] = g;
				dest[destPtr++] = r;
			}
		}
	}
}
