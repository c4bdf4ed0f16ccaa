/*
 * Converts three-byte pixels into four bytes: cyan, magenta, yellow and black, each clamped to
 * 0-255. The inverted channels have their shared part, the smallest of the three, moved into
 * black.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

public  class RgbToCmyk extends com.aspose.omr.colorconvert2.ColorConverter
{
	
	@Override
	protected void convertRow(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
		sourceFormat.getChannelCount();

		for (int y = 0; y < height; y++)
		{
			int srcIndex = srcOffset + srcLineSize * y;
			int dstIndex = y * dstStride + dstOffset;

			int i = srcIndex;
			for (int x = 0; x < width; x++)
			{
				double cyan = 1.0 - (source[i++] & 0xFF) / 255.0;
				double magenta = 1.0 - (source[i++] & 0xFF) / 255.0;
				double yellow = 1.0 - (source[i++] & 0xFF) / 255.0;

				// Example: bytes 255, 0, 0 give cyan 0, magenta 1, yellow 1, so blackRate is 0 and
				// the output is 0, 255, 255, 0.
				double blackRate = MathHelper.min(MathHelper.min(MathHelper.min(1, cyan), magenta), yellow);

				double c = 0;
				double m = 0;
				double yel = 0;

				// When blackRate is within 0.001 of 1, the pixel is treated as pure black to avoid
				// dividing by a value near zero. Bytes 0, 0, 0 thus give 0, 0, 0, 255.
				if (MathHelper.abs(blackRate - 1.0) < 0.001)
				{
					c = m = yel = 0;
				}
				else
				{
					c = (cyan - blackRate) / (1 - blackRate);
					m = (magenta - blackRate) / (1 - blackRate);
					yel = (yellow - blackRate) / (1 - blackRate);

				}

				target[dstIndex++] = TypeUtil.castToByte(MathHelper.max(0, MathHelper.min(255, 255 * c)), 14);
				target[dstIndex++] = TypeUtil.castToByte(MathHelper.max(0, MathHelper.min(255, 255 * m)), 14);
				target[dstIndex++] = TypeUtil.castToByte(MathHelper.max(0, MathHelper.min(255, 255 * yel)), 14);
				target[dstIndex++] = TypeUtil.castToByte(MathHelper.max(0, MathHelper.min(255, 255 * blackRate)), 14);
			}
		}
	}

}
