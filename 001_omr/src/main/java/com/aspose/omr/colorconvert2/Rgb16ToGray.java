/*
 * Expands 5-5-5 pixels, read low byte first, into 8-bit r, g and b. It writes two bytes per pixel:
 * a weighted gray followed by an opaque 255.
 */
package com.aspose.omr.colorconvert2;

import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_5;
import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_GREEN_5;
import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_RED_5;
import static com.aspose.omr.colorconvert2.Rgb16Constants.SCALE_5BIT;

import com.aspose.omr.flags.TypeUtil;

public  class Rgb16ToGray extends com.aspose.omr.colorconvert2.ColorConverter
{
	private static final int bytesPerPixel = 2;

	@Override
	protected void convertRow(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
		for (int y = 0; y < height; y++)
		{
			int srcIndex = srcOffset + srcLineSize * y;
			int dstIndex = y * dstStride + dstOffset;

			int i = 0;
			for (int x = 0; x < width; x++)
			{
                int rgb24Value = ((int)source[srcIndex + i] & 0xff) | (((int)source[srcIndex + i + 1] & 0xff) << 8);

				byte r = TypeUtil.castToByte((SCALE_5BIT * ((rgb24Value & MASK_RED_5) >> 10)) + 0.5, 14);
				byte g = TypeUtil.castToByte((SCALE_5BIT * ((rgb24Value & MASK_GREEN_5) >> 5)) + 0.5, 14);
				byte b = TypeUtil.castToByte((SCALE_5BIT * (rgb24Value & MASK_5)) + 0.5, 14);

				// r takes weight 0.2126 and b weight 0.0722. A pure red pixel 0x7C00 gives about
				// 54.2 before the cast, and pure blue 0x001F about 18.4.
				target[dstIndex++] = TypeUtil.castToByte(0.2126 * (r & 0xff) + 0.7152 * (g & 0xff) + 0.0722 * (b & 0xff), 14);
				target[dstIndex++] = (byte)255;

				i += bytesPerPixel;
			}
		}
	}

}
