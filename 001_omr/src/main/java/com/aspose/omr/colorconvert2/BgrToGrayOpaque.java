package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/**
 * BGRA to grayscale conversion with opaque alpha. Converts 4-channel BGRA pixel data,
 * ignoring its alpha, to 2-channel grayscale with opaque (255) alpha values using
 * luminance-preserving weighted averaging (0.7152 * G + 0.2126 * R + 0.0722 * B).
 */
public class BgrToGrayOpaque extends ColorConverter
{
	/**
	 * Converts a row of BGRA pixel data to grayscale with opaque alpha.
	 *
	 * @param buffer The input buffer containing BGRA pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for grayscale with alpha data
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
				// Skips the source alpha; its value never reaches the output.
				src++;
				// The weights sum to 1.0, so mid-gray 128, 128, 128 stays 128.
				byte val = TypeUtil.roundToByte(
					Double.valueOf(0.2126 * (s3 & 0xff) + 0.7152 * (s2 & 0xff) + 0.0722 * (s1 & 0xff)), 14);
				// Two output bytes per pixel, gray then 255, so rows overlap unless outputWidth
				// covers 2 * width.
				outputBuffer[dst++] = val;
				outputBuffer[dst++] = (byte)255;
			}
		}
	}
}
