/*
 * Converts rows of CMYK pixels to 4-byte pixels stored red, green, blue and an opaque alpha of
 * 0xff. Only the first four bytes of each source pixel are read, and each pixel's start comes from
 * the source format's bits per pixel, so any bytes past the fourth are skipped.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class CmykToRgbaConverter extends PixelConverter
{

	public CmykToRgbaConverter(int firstByteIndex, int lastByteIndex, int lastDestByteIndex,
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

			for (int x = 0; x < width; x++)
			{
				// The pixel start is recomputed from x each time instead of chaining srcPtr: with
				// 32 bits per pixel, x = 3 starts 12 bytes into the row.
				int srcPtr = srcLinePtr + x * (this.srcColorSpace.getBitsPerPixel() / 8);

				// C, M, Y, K
				double c = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;
				double m = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;
				double y = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;
				double k = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;

				// end cmyk
				byte r = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255D * (1D - c) * (1D - k))));
				byte g = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255D * (1D - m) * (1D - k))));
				byte b = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255D * (1D - y) * (1D - k))));

				// red, green, blue
				dest[destPtr++] = r;
				dest[destPtr++] = g;
				dest[destPtr++] = b;
				// The source holds no alpha, so every pixel is written fully opaque.
				dest[destPtr++] = (byte) 0xff;
			}
		}
	}
}
