package com.aspose.omr.colorconvert2;

/**
 * BGR to BGRA conversion. Converts 3-channel BGR pixel data to 4-channel BGRA
 * by adding an opaque alpha channel with a value of 255.
 */
public class BgrAddOpaqueAlpha extends ColorConverter
{
	private static final int bytesPerPixel = 3;

	/**
	 * Converts a row of BGR pixel data to BGRA by adding an opaque alpha channel.
	 *
	 * @param buffer The input buffer containing BGR pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for BGRA data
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
			// dst advances four bytes per pixel, so rows overlap unless outputWidth is at least 4
			// * width.
			int dst = pos + i * outputWidth;
			for (int j = 0; j < width; j++)
			{
				// Three source bytes per pixel, copied in the same order.
				int src = j * 3 + start;
				byte s1 = buffer[src++];
				byte s2 = buffer[src++];
				byte s3 = buffer[src];
				outputBuffer[dst++] = s1;
				outputBuffer[dst++] = s2;
				outputBuffer[dst++] = s3;
				// Every output pixel gets a fourth byte of 255, fully opaque.
				outputBuffer[dst++] = (byte)255;
			}
		}
	}
}
