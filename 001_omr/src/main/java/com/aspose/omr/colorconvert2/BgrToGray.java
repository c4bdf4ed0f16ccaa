package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/**
 * BGR to grayscale conversion. Converts 3-channel BGR pixel data to single-channel
 * grayscale using luminance-preserving weighted averaging (0.7152 * G + 0.2126 * R + 0.0722 * B).
 */
public class BgrToGray extends ColorConverter
{
	/**
	 * Converts a row of BGR pixel data to grayscale.
	 *
	 * @param buffer The source BGR pixel buffer.
	 * @param offset The byte offset in the source buffer where conversion should start.
	 * @param bitOffset The position of the region in source bits.
	 * @param width The width of the region to convert in pixels.
	 * @param height The height of the region to convert in pixels.
	 * @param outputBuffer The destination grayscale pixel buffer.
	 * @param pos The byte offset in the destination buffer where conversion should start.
	 * @param outputWidth The width of the destination buffer in elements.
	 */
	@Override
	protected void convertRow(byte[] buffer, int offset, int bitOffset, int width, int height, byte[] outputBuffer,
		int pos, int outputWidth)
	{
		// Source rows start srcLineSize bytes apart, so any row padding is skipped; output rows
		// start outputWidth bytes apart.
		for (int i = 0; i < height; i++)
		{
			int start = offset + this.srcLineSize * i;
			int dst = pos + i * outputWidth;
			int src = start;
			for (int j = 0; j < width; j++)
			{
				// Source pixels are three bytes with no alpha; s1 is blue and s3 is red.
				byte s1 = buffer[src++];
				byte s2 = buffer[src++];
				byte s3 = buffer[src++];
				// The weights sum to 1.0, so white stays 255; pure green (G=255) gives about 182.
				byte val = TypeUtil.roundToByte(
					Double.valueOf(0.2126 * (s3 & 0xff) + 0.7152 * (s2 & 0xff) + 0.0722 * (s1 & 0xff)), 14);
				outputBuffer[dst++] = val;
			}
		}
	}
}
