package com.aspose.omr.colorconvert2;

/**
 * BGRA to RGBA conversion. Swaps the red and blue color channels in 4-channel
 * BGRA pixel data while preserving the alpha channel.
 */
public class BgraSwapRb extends ColorConverter
{
	/**
	 * Converts a row of BGRA pixel data to RGBA by swapping red and blue channels.
	 *
	 * @param buffer The input buffer containing BGRA pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for RGBA data
	 * @param pos The starting offset in the output buffer
	 * @param outputWidth The stride width of the output buffer
	 */
	@Override
	protected void convertRow(byte[] buffer, int offset, int bitOffset, int width, int height, byte[] outputBuffer,
		int pos, int outputWidth)
	{
		for (int i = 0; i < height; i++)
		{
			// Source rows step by srcLineSize and output rows by outputWidth; bytes between rows
			// are left untouched.
			int start = offset + this.srcLineSize * i;
			int dst = pos + i * outputWidth;
			int src = start;
			for (int j = 0; j < width; j++)
			{
				byte s1 = buffer[src++];
				byte s2 = buffer[src++];
				byte s3 = buffer[src++];
				byte s4 = buffer[src++];
				// Blue and red trade places while green and alpha keep theirs; both sides use four
				// bytes per pixel.
				outputBuffer[dst++] = s3;
				outputBuffer[dst++] = s2;
				outputBuffer[dst++] = s1;
				outputBuffer[dst++] = s4;
			}
		}
	}
}
