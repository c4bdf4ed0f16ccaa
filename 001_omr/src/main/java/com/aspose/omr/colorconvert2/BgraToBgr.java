package com.aspose.omr.colorconvert2;

/**
 * BGRA to BGR conversion. Copies the blue, green, and red channels and
 * drops the alpha channel.
 */
public class BgraToBgr extends ColorConverter
{
	/**
	 * Converts a row of BGRA pixel data to BGR by dropping the alpha channel.
	 *
	 * @param buffer The input buffer containing BGRA pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for BGR data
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
			// Output rows start outputWidth bytes apart, three bytes per pixel.
			int dst = pos + i * outputWidth;
			int src = start;
			for (int j = 0; j < width; j++)
			{
				byte s1 = buffer[src++];
				byte s2 = buffer[src++];
				byte s3 = buffer[src++];
				// Skips alpha; the three color bytes keep their order.
				src++;
				outputBuffer[dst++] = s1;
				outputBuffer[dst++] = s2;
				outputBuffer[dst++] = s3;
			}
		}
	}
}
