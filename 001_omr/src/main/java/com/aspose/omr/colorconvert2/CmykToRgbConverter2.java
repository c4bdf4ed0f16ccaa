/*
 * Turns rows of four-byte CMYK pixels into three-byte pixels written blue, green, red, with each
 * colour scaled by the key byte and held within 0..255. Source rows step by the inherited
 * srcLineSize and output rows step by outputStride.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Converts CMYK pixel data to 24-bit BGR.
 *
 */
public class CmykToRgbConverter2 extends ColorConverter
{
	@Override
	protected void convertRow(byte[] data, int lineOffset, int leftBit, int dataWidth, int dataHeight, byte[] output, int outputOffset, int outputStride)
	{
		//Evaluate row offsets
		int sLineOffset = lineOffset;
		for (int y = 0; y < dataHeight; y++)
		{
			// target position
			int dstIndex = (y * outputStride) + outputOffset;
			// source position
			int sIndex = sLineOffset;
			for (int x = 0; x < dataWidth; x++)
			{
				// Each factor is 1 minus byte/255, so the 1 minus factor used below gives back
				// byte/255. For example, a yellow byte of 128 with a key byte of 255 gives
				// 255*(128/255)*1 = 128 in the first output byte.
				double c = 1.0 - (double)(data[sIndex++] & 0xFF) / 255;
				double m = 1.0 - (double)(data[sIndex++] & 0xFF) / 255;
				double yFctr = 1.0 - (double)(data[sIndex++] & 0xFF) / 255;
				double block = 1.0 - (double)(data[sIndex++] & 0xFF) / 255;

				// fill destination channels
				output[dstIndex++] = TypeUtil.castToByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255, 255 * (1.0 - yFctr) * (1.0 - block)))), 14);
				output[dstIndex++] = TypeUtil.castToByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255, 255 * (1.0 - m) * (1.0 - block)))), 14);
				output[dstIndex++] = TypeUtil.castToByte(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255, 255 * (1.0 - c) * (1.0 - block)))), 14);
			}
			sLineOffset += this.srcLineSize;
		}
	}
}
