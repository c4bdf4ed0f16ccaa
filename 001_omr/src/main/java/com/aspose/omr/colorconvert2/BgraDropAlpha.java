package com.aspose.omr.colorconvert2;

/**
 * BGRA to BGR conversion. Converts 4-channel BGRA pixel data to 3-channel BGR
 * by dropping the alpha channel.
 */
public class BgraDropAlpha extends ColorConverter
{
	private static final int bytesPerPixel = 4;

	/**
	 * Converts a row of BGRA pixel data to BGR by dropping the alpha channel.
	 *
	 * @param buffer The input BGRA pixel buffer
	 * @param offset The starting byte offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the region to process in pixels
	 * @param height The height of the region to process in pixels
	 * @param outputBuffer The output BGR pixel buffer
	 * @param pos The starting byte offset in the output buffer
	 * @param outputWidth The width of the output buffer in pixels
	 */
	@Override
	protected void convertRow(byte[] buffer, int offset, int bitOffset, int width, int height, byte[] outputBuffer,
		int pos, int outputWidth)
	{
		for (int i = 0; i < height; i++)
		{
			int start = offset + this.srcLineSize * i;
			// outputWidth is added to a byte index, so it acts as the output row stride in bytes;
			// each pixel advances dst by three.
			int dst = pos + i * outputWidth;
			for (int j = 0; j < width; j++)
			{
				// Recomputed from j at four bytes per pixel, so the alpha byte at start + j * 4 +
				// 3 is never read.
				int src = j * 4 + start;
				byte s1 = buffer[src++];
				byte s2 = buffer[src++];
				byte s3 = buffer[src];
				outputBuffer[dst++] = s1;
				outputBuffer[dst++] = s2;
				outputBuffer[dst++] = s3;
			}
		}
	}
}
