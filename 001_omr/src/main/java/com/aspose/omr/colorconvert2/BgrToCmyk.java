package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * BGRA to CMYK color space conversion.
 * Converts 4-byte BGRA pixel data (alpha ignored) to four CMYK components per pixel,
 * written in the source channel order (yellow, magenta, cyan) followed by black.
 */
public class BgrToCmyk extends ColorConverter
{
	/**
	 * Converts a row of BGRA pixel data to CMYK.
	 *
	 * @param buffer The input buffer containing BGRA pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for CMYK data
	 * @param pos The starting offset in the output buffer
	 * @param outputWidth The stride width of the output buffer
	 */
	@Override
	protected void convertRow(byte[] buffer, int offset, int bitOffset, int width, int height, byte[] outputBuffer,
		int pos, int outputWidth)
	{
		for (int i = 0; i < height; i++)
		{
			int start = offset + this.srcLineSize * i;
			int dst = pos + i * outputWidth;
			int src = start;
			for (int j = 0; j < width; j++)
			{
				byte s1 = buffer[src++];
				byte s2 = buffer[src++];
				byte s3 = buffer[src++];
				// Skips the fourth (alpha) byte, so the source stride is four bytes per pixel.
				src++;
				double y = 1.0 - (s1 & 0xff) / 255.0;
				double m = 1.0 - (s2 & 0xff) / 255.0;
				double c = 1.0 - (s3 & 0xff) / 255.0;
				// K is the smallest of the three inverted channels; the 1.0 term keeps it at most
				// 1.
				double k = MathHelper.min(MathHelper.min(MathHelper.min(1.0, y), m), c);
				// For black or near-black, 1 - k is zero or tiny, so CMY are set to zero instead
				// of dividing by it.
				if (MathHelper.abs(k - 1.0) < 0.001)
				{
					c = 0;
					m = 0;
					y = 0;
				}
				else
				{
					c = (c - k) / (1.0 - k);
					m = (m - k) / (1.0 - k);
					y = (y - k) / (1.0 - k);
				}
				// Clamped to 0..255; output order is y (from blue), m, c, then k. Example: B=0,
				// G=128, R=255 gives about 255, 127, 0, 0.
				double rb = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * y));
				outputBuffer[dst++] = TypeUtil.roundToByte(Double.valueOf(rb), 14);
				double rg = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * m));
				outputBuffer[dst++] = TypeUtil.roundToByte(Double.valueOf(rg), 14);
				double rr = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * c));
				outputBuffer[dst++] = TypeUtil.roundToByte(Double.valueOf(rr), 14);
				double ra = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * k));
				outputBuffer[dst++] = TypeUtil.roundToByte(Double.valueOf(ra), 14);
			}
		}
	}
}
