package com.aspose.omr.colorconvert2;

/**
 * BGRA to YCbCr color space conversion with 8-bit precision.
 * Converts BGRA pixel data to YCbCr format, discarding alpha channel.
 */
public class BgraToYcbcr extends YcbcrConverterBase
{
	/**
	 * Converts a row of BGRA pixel data to YCbCr with 8-bit precision.
	 * The alpha channel is discarded.
	 *
	 * @param buffer The input buffer containing BGRA pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for YCbCr data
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
				// Skips alpha; four source bytes become three output bytes.
				src++;
				// The table sums are 16.16 fixed point; >> 16 drops the fraction and the byte cast
				// keeps the low eight bits.
				outputBuffer[dst++] = (byte)(this.lookupTable[0 + (s3 & 0xff)] + this.lookupTable[256 + (s2 & 0xff)] + this.lookupTable[512 + (s1 & 0xff)] >> 16);
				outputBuffer[dst++] = (byte)(this.lookupTable[768 + (s3 & 0xff)] + this.lookupTable[1024 + (s2 & 0xff)] + this.lookupTable[1280 + (s1 & 0xff)] >> 16);
				// Cr reuses the 0.5 table at 1280 (shared with Cb blue), here indexed by red.
				outputBuffer[dst++] = (byte)(this.lookupTable[1280 + (s3 & 0xff)] + this.lookupTable[1536 + (s2 & 0xff)] + this.lookupTable[1792 + (s1 & 0xff)] >> 16);
			}
		}
	}
}
