package com.aspose.omr.colorconvert2;

/**
 * BGRA to RGB conversion. Converts 4-channel BGRA pixel data to 3-channel RGB
 * by swapping blue and red channels and dropping the alpha channel.
 */
public class BgraToRgb extends ColorConverter
{
	/**
	 * Converts a row of BGRA pixel data to RGB by swapping blue and red channels.
	 *
	 * @param buffer The input buffer containing BGRA pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for RGB data
	 * @param pos The starting offset in the output buffer
	 * @param outputWidth The stride width of the output buffer
	 */
	@Override
	protected void convertRow(byte[] buffer, int offset, int bitOffset, int width, int height, byte[] outputBuffer,
		int pos, int outputWidth)
	{
		for (int i = 0; i < height; i++)
		{
			// Source rows step by srcLineSize and output rows by outputWidth bytes.
			int start = offset + this.srcLineSize * i;
			int dst = pos + i * outputWidth;
			int src = start;
			for (int j = 0; j < width; j++)
			{
				byte s1 = buffer[src++];
				byte s2 = buffer[src++];
				byte s3 = buffer[src++];
				// Skips alpha; four source bytes in, three out.
				src++;
				// Written in reverse order (red, green, blue), so the output is RGB with no alpha.
				outputBuffer[dst++] = s3;
				outputBuffer[dst++] = s2;
				outputBuffer[dst++] = s1;
			}
		}
	}
}
