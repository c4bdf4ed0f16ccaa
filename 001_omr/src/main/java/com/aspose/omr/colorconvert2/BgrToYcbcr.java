package com.aspose.omr.colorconvert2;

/**
 * BGR to YCbCr color space conversion with 8-bit precision.
 * Converts BGR pixel data to YCbCr (Y: luminance, Cb/Cr: chrominance) format.
 */
public class BgrToYcbcr extends YcbcrConverterBase
{
	/**
	 * Converts rows of BGR pixel data to YCbCr with 8-bit precision.
	 * Rows are read from the start of the input buffer and written contiguously
	 * from the start of the output buffer.
	 *
	 * @param buffer The input buffer containing BGR pixel data
	 * @param offset Not used
	 * @param bitOffset Not used
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for YCbCr data
	 * @param pos Not used
	 * @param outputWidth Not used
	 */
	@Override
	protected void convertRow(byte[] buffer, int offset, int bitOffset, int width, int height, byte[] outputBuffer,
		int pos, int outputWidth)
	{
		// Output is written from index 0 with no row stride, so rows are packed width * 3 bytes
		// apart whatever pos and outputWidth are.
		int dst = 0;
		for (int i = 0; i < height; i++)
		{
			// Source row i starts at srcLineSize * i from index 0; offset is not applied.
			int src = this.srcLineSize * i;
			for (int j = 0; j < width; j++)
			{
				byte s1 = buffer[src++];
				byte s2 = buffer[src++];
				byte s3 = buffer[src++];
				// Addition binds tighter than >>, so the three table entries are summed and then
				// shifted; s3 is red and s1 blue.
				outputBuffer[dst++] = (byte)(this.lookupTable[0 + (s3 & 0xff)] + this.lookupTable[256 + (s2 & 0xff)] + this.lookupTable[512 + (s1 & 0xff)] >> 16);
				outputBuffer[dst++] = (byte)(this.lookupTable[768 + (s3 & 0xff)] + this.lookupTable[1024 + (s2 & 0xff)] + this.lookupTable[1280 + (s1 & 0xff)] >> 16);
				outputBuffer[dst++] = (byte)(this.lookupTable[1280 + (s3 & 0xff)] + this.lookupTable[1536 + (s2 & 0xff)] + this.lookupTable[1792 + (s1 & 0xff)] >> 16);
			}
		}
	}
}
