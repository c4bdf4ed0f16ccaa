/*
 * Converts rows of 4-byte CMYK pixels to 3-byte pixels stored red, green, blue, using the same
 * arithmetic as CmykToBgrConverter2 with the output order reversed. Rows are located from the line
 * index, srcLineSize and destStride, and the source pointer advances four bytes per pixel.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class CmykToRgbConverter2 extends PixelConverter
{

	public CmykToRgbConverter2(int firstByteIndex, int lastByteIndex, int lastDestByteIndex,
			com.aspose.omr.imaging.PixelFormat pixelFormat, Rectangle2 rowsRect, PixelFormat destPixelFormat, int destBpp)
	{
		super(firstByteIndex, lastByteIndex, lastDestByteIndex, pixelFormat, rowsRect.getBounds(), destPixelFormat, destBpp);
	}

	@Override
	protected void convertRow(byte[] src, int srcOffset, int srcBitOffset, int width, int height, byte[] dest,
			int destOffset, int destStride)
	{
		int srcPtr;
		int srcLinePtr;
		int destPtr;
		this.srcColorSpace.getBitsPerPixel();
		for (int line = 0; line < height; line++)
		{
			srcLinePtr = (srcOffset + line * srcLineSize);
			destPtr = (destOffset + line * destStride);
			srcPtr = srcLinePtr;

			for (int x = 0; x < width; x++)
			{
				// c, m, y, k
				double c = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;
				double m = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;
				double y = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;
				double k = 1.0 - ((double) (src[srcPtr++] & 0xff)) / 255.0;

				// end cmyk
				byte r = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - c) * (1.0 - k))));
				byte g = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - m) * (1.0 - k))));
				byte b = (byte) (int) (MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - y) * (1.0 - k))));

				dest[destPtr++] = r;
				dest[destPtr++] = g;
				dest[destPtr++] = b;
			}
		}
	}
}
