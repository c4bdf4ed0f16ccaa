package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Converts 24- or 32-bit BGR(A) pixel data to four bytes per pixel derived from the
 * CMYK decomposition: each inverted CMY component scaled by (1 - K), followed by (1 - K).
 */
public class BgraToCmykAlpha extends ColorConverter
{
	/**
	 * Converts a row of BGR(A) pixel data.
	 *
	 * @param buffer The input buffer containing BGR(A) pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for converted data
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
				// Skips whatever follows the first three bytes: nothing for a 24-bit source, one
				// byte for 32-bit.
				src += (this.sourceComponentSize - 24) / 8;
				// Black would make 1 - k zero in the divisions below, so it is written directly as
				// four zeros.
				if ((s1 & 0xff) == 0 && (s2 & 0xff) == 0 && (s3 & 0xff) == 0)
				{
					outputBuffer[dst++] = (byte)0;
					outputBuffer[dst++] = (byte)0;
					outputBuffer[dst++] = (byte)0;
					outputBuffer[dst++] = (byte)0;
				}
				else if ((s1 & 0xff) == 255 && (s2 & 0xff) == 255 && (s3 & 0xff) == 255)
				{
					outputBuffer[dst++] = (byte)255;
					outputBuffer[dst++] = (byte)255;
					outputBuffer[dst++] = (byte)255;
					outputBuffer[dst++] = (byte)255;
				}
				else
				{
					double y = 1.0 - (s1 & 0xff) / 255.0;
					double m = 1.0 - (s2 & 0xff) / 255.0;
					double c = 1.0 - (s3 & 0xff) / 255.0;
					double k = MathHelper.min(MathHelper.min(MathHelper.min(1.0, c), m), y);
					c = (c - k) / (1.0 - k);
					m = (m - k) / (1.0 - k);
					y = (y - k) / (1.0 - k);
					// (1 - c) * (1 - k) simplifies back to source red / 255, so the outputs are
					// red, green, blue, then the largest channel. Example: B=0, G=128, R=255 gives
					// 255, 128, 0, 255.
					double rb = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - c) * (1.0 - k)));
					double rg = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - m) * (1.0 - k)));
					double rr = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - y) * (1.0 - k)));
					double rb1 = MathHelper.max(0.0, MathHelper.min(255.0, 255.0 * (1.0 - k)));
					byte val1 = TypeUtil.roundToByte(Double.valueOf(rb), 14);
					outputBuffer[dst++] = val1;
					byte val2 = TypeUtil.roundToByte(Double.valueOf(rg), 14);
					outputBuffer[dst++] = val2;
					byte val3 = TypeUtil.roundToByte(Double.valueOf(rr), 14);
					outputBuffer[dst++] = val3;
					byte val4 = TypeUtil.roundToByte(Double.valueOf(rb1), 14);
					outputBuffer[dst++] = val4;
				}
			}
		}
	}
}
