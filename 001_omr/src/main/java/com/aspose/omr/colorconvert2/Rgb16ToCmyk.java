/*
 * Expands 5-5-5 pixels, read low byte first, into r, g and b. It then writes four bytes per pixel
 * from inverted channels, where cyan comes from b, magenta from g and yellow from r. Pure black
 * gives four zeros and pure white gives four 255s. Every other pixel takes the general formula,
 * whose outputs are stored inverted (255 minus the ink amount).
 */
package com.aspose.omr.colorconvert2;

import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_5;
import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_GREEN_5;
import static com.aspose.omr.colorconvert2.Rgb16Constants.MASK_RED_5;
import static com.aspose.omr.colorconvert2.Rgb16Constants.SCALE_5BIT;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

public  class Rgb16ToCmyk extends com.aspose.omr.colorconvert2.ColorConverter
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

				// Pure black would give blackRate 1, and the divisions below by 1 - blackRate
				// would then be by zero; this branch writes zeros instead.
				if ((b & 0xff) == 0 && (g & 0xff) == 0 && (r & 0xff) == 0)
				{
					target[dstIndex++] = 0;
					target[dstIndex++] = 0;
					target[dstIndex++] = 0;
					target[dstIndex++] = 0;
				}
				else if ((b & 0xff) == 255 && (g & 0xff) == 255 && (r & 0xff) == 255)
				{
					target[dstIndex++] = (byte)255;
					target[dstIndex++] = (byte)255;
					target[dstIndex++] = (byte)255;
					target[dstIndex++] = (byte)255;
				}
				else
				{
					double cyan = 1.0 - (b & 0xff) / 255.0;
					double magenta = 1.0 - (g & 0xff) / 255.0;
					double yellow = 1.0 - (r & 0xff) / 255.0;

					// blackRate is the smallest of the three inverted channels; the min with 1
					// never lowers it because each is at most 1.
					double blackRate = MathHelper.min(MathHelper.min(MathHelper.min(1, yellow), magenta), cyan);

					// c takes the yellow term and yel takes the cyan term. For pure red (r 255, g
					// 0, b 0), cyan and magenta are 1, yellow and blackRate are 0, so c is 0, m is
					// 1 and yel is 1.
					double c = (yellow - blackRate) / (1 - blackRate);
					double m = (magenta - blackRate) / (1 - blackRate);
					double yel = (cyan - blackRate) / (1 - blackRate);

					// Continuing pure red: k = 255, yy = 0, mm = 0 and cc = 255. These are written
					// as cc, mm, yy, k.
					byte k = TypeUtil.castToByte(MathHelper.max(0, MathHelper.min(255, 255 * (1 - blackRate))), 14);
					byte yy = TypeUtil.castToByte(MathHelper.max(0, MathHelper.min(255, 255 * (1 - yel) * (1 - blackRate))), 14);
					byte mm = TypeUtil.castToByte(MathHelper.max(0, MathHelper.min(255, 255 * (1 - m) * (1 - blackRate))), 14);
					byte cc = TypeUtil.castToByte(MathHelper.max(0, MathHelper.min(255, 255 * (1 - c) * (1 - blackRate))), 14);

					target[dstIndex++] = cc;
					target[dstIndex++] = mm;
					target[dstIndex++] = yy;
					target[dstIndex++] = k;
				}

				// i advances two bytes per pixel from srcIndex, which restarts for each row
				// srcLineSize apart.
				i += bytesPerPixel;
			}
		}
	}

}
