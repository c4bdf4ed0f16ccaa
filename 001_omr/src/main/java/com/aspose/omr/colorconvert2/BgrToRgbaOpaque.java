package com.aspose.omr.colorconvert2;

/**
 * BGR to RGBA conversion with opaque alpha. Converts 3-channel BGR pixel data to
 * 4-channel RGBA with fully opaque (255) alpha values.
 */
public class BgrToRgbaOpaque extends ColorConverter
{
	/**
	 * Converts a row of BGR pixel data to RGBA format with opaque alpha.
	 *
	 * @param buffer The input buffer containing BGR pixel data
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
			int start = offset + this.srcLineSize * i;
			int dst = pos + i * outputWidth;
			int src = start;
			for (int j = 0; j < width; j++)
			{
				// Three source bytes per pixel, blue first.
				byte s1 = buffer[src++];
				byte s2 = buffer[src++];
				byte s3 = buffer[src++];
				// Written in reverse order (red, green, blue) and followed by an opaque 255, so
				// each output pixel is four bytes.
				outputBuffer[dst++] = s3;
				outputBuffer[dst++] = s2;
				outputBuffer[dst++] = s1;
				outputBuffer[dst++] = (byte)255;
			}
		}
	}
}
