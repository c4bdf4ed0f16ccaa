/*
 * Reduces three-byte pixels to 16-bit values of three 5-bit channels, written low byte first, two
 * bytes per pixel.
 */
package com.aspose.omr.colorconvert2;

import static com.aspose.omr.colorconvert2.Rgb16Constants.SCALE_5BIT;

import com.aspose.omr.flags.TypeUtil;

public  class BgrToRgb16 extends com.aspose.omr.colorconvert2.ColorConverter
{
	private static final int MASK_5 = 0x1F;
	private static final int CHANNEL_COUNT = 3;

	@Override
	protected void convertRow(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
		
		for (int y = 0; y < height; y++)
		{
			int srcIndex = srcOffset + srcLineSize * y;
			int dstIndex = y * dstStride + dstOffset;

			for (int x = 0; x < width; x++)
			{
				int i = srcIndex + x * CHANNEL_COUNT;
				byte b = source[i++];
				byte g = source[i++];
				byte r = source[i];
				// Each channel is divided by 255/31 and 0.5 is added before the cast, so 255 gives
				// 31 and 128 gives about 16.06. The third byte fills bits 0-4, the second bits 5-9
				// and the first bits 10-14, and bit 15 stays zero.
				int value = MASK_5 & TypeUtil.castToInt((r & 0xff) / SCALE_5BIT + 0.5, 14) | (MASK_5 & TypeUtil.castToInt((g & 0xff) / SCALE_5BIT + 0.5, 14)) << 5 | (MASK_5 & TypeUtil.castToInt((b & 0xff) / SCALE_5BIT + 0.5, 14)) << 10;

				target[dstIndex++] = (byte)(value & 0xff);
				target[dstIndex++] = (byte)((value & 0xff00) >> 8);
			}
		}

	}

}
