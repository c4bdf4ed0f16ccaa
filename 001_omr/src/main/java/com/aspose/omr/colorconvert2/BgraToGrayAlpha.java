package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/**
 * BGRA to grayscale with alpha conversion. Converts 4-channel BGRA pixel data to
 * 2-channel grayscale-alpha format using luminance-preserving weighted averaging
 * (0.7152 * G + 0.2126 * R + 0.0722 * B) while preserving the alpha channel.
 */
public class BgraToGrayAlpha extends ColorConverter
{
	/**
	 * Converts a row of BGRA pixel data to grayscale-alpha, preserving the alpha channel.
	 *
	 * @param buffer The input buffer containing BGRA pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for grayscale-alpha data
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
			// Output rows start outputWidth bytes apart, two bytes per pixel.
			int dst = pos + i * outputWidth;
			int src = start;
			for (int j = 0; j < width; j++)
			{
				byte s1 = buffer[src++];
				byte s2 = buffer[src++];
				byte s3 = buffer[src++];
				// Alpha is read rather than skipped, and is copied through unchanged.
				byte s4 = buffer[src++];
				// The weights sum to 1.0, so gray stays in 0..255; pure blue gives about 18.
				byte val = TypeUtil.roundToByte(
					Double.valueOf(0.2126 * (s3 & 0xff) + 0.7152 * (s2 & 0xff) + 0.0722 * (s1 & 0xff)), 14);
				// Two output bytes per pixel: gray, then the original alpha.
				outputBuffer[dst++] = val;
				outputBuffer[dst++] = s4;
			}
		}
	}
}
