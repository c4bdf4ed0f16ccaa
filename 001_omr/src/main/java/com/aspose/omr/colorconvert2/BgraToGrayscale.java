package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/**
 * BGRA to grayscale conversion. Converts 4-channel BGRA pixel data to
 * single-channel grayscale using luminance-preserving weighted averaging
 * (0.7152 * G + 0.2126 * R + 0.0722 * B), discarding the alpha channel.
 */
public class BgraToGrayscale extends ColorConverter
{
	/**
	 * Converts a row of BGRA pixel data to grayscale, discarding the alpha channel.
	 *
	 * @param buffer The input buffer containing BGRA pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for grayscale data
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
			// Output rows start outputWidth bytes apart, one byte per pixel.
			int dst = pos + i * outputWidth;
			int src = start;
			for (int j = 0; j < width; j++)
			{
				byte s1 = buffer[src++];
				byte s2 = buffer[src++];
				byte s3 = buffer[src++];
				// Skips alpha; four source bytes produce one output byte.
				src++;
				// The weights add up to 1.0, so white stays 255 and mid-gray 128 stays 128; pure
				// green gives about 182.
				byte val = TypeUtil.roundToByte(
					Double.valueOf(0.2126 * (s3 & 0xff) + 0.7152 * (s2 & 0xff) + 0.0722 * (s1 & 0xff)), 14);
				outputBuffer[dst++] = val;
			}
		}
	}
}
