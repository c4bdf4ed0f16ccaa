/*
 * Expands 5-5-5 pixels, read low byte first, into three bytes per pixel. The low field comes out
 * first and the high field last. Bit 15 is ignored, and each 5-bit field is scaled by 255/31 with
 * 0.5 added before the cast.
 */
package com.aspose.omr.colorconvert2;

import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_5;
import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_GREEN_5;
import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_RED_5;
import static com.aspose.omr.colorconvert2.Rgb16Constants.SCALE_5BIT;

import com.aspose.omr.flags.TypeUtil;

public  class Rgb16ToBgr extends com.aspose.omr.colorconvert2.ColorConverter
{
	private static final int bytesPerPixel = 2;

	@Override
	protected void convertRow(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
		for (int y = 0; y < height; y++)
		{
			int srcIndex = srcOffset + srcLineSize * y;
			int dstIndex = y * dstStride + dstOffset;

			for (int x = 0; x < width; x++)
			{
				// The offset comes from the column alone, so each row restarts at srcIndex with
				// two bytes per pixel.
				int i = x * bytesPerPixel;
                int rgb24Value = ((int)source[srcIndex + i] & 0xff) | (((int)source[srcIndex + i + 1] & 0xff) << 8);

				byte r = TypeUtil.castToByte((SCALE_5BIT * ((rgb24Value & MASK_RED_5) >> 10)) + 0.5, 14);
				byte g = TypeUtil.castToByte((SCALE_5BIT * ((rgb24Value & MASK_GREEN_5) >> 5)) + 0.5, 14);
				byte b = TypeUtil.castToByte((SCALE_5BIT * (rgb24Value & MASK_5)) + 0.5, 14);

				// Reverses the usual order: pixel 0x7C00 gives bytes 0, 0, then 255.5 before the
				// cast.
				target[dstIndex++] = b;
				target[dstIndex++] = g;
				target[dstIndex++] = r;
			}
		}
	}

}
