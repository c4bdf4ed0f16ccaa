/*
 * Writes two bytes per three-byte pixel: the same weighted gray as RgbToGray, then an opaque 255.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

public  class RgbToGrayAlpha extends com.aspose.omr.colorconvert2.ColorConverter
{
	@Override
	protected void convertRow(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
		for (int y = 0; y < height; y++)
		{
			int srcIndex = srcOffset + srcLineSize * y;
			int dstIndex = y * dstStride + dstOffset;

			int i = srcIndex;
			for (int x = 0; x < width; x++)
			{
				byte r = source[i++];
				byte g = source[i++];
				byte b = source[i++];

				// The third byte weighs 0.2126 and the first 0.0722, so bytes 255, 0, 0 give about
				// 18.4 before the cast.
				target[dstIndex++] = TypeUtil.castToByte(0.2126 * (b & 0xff) + 0.7152 * (g & 0xff) + 0.0722 * (r & 0xff), 14);
				target[dstIndex++] = (byte)255;
			}
		}
	}

}
