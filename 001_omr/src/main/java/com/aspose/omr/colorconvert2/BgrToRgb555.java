package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/**
 * BGR to RGB555 conversion. Converts BGRA pixel data to 16-bit RGB555
 * format (5 bits per color channel, 16 bits per pixel). Alpha information is discarded.
 */
public class BgrToRgb555 extends ColorConverter
{
	private static final int maxComponent = 31;
	private static final int bytesPerPixel = 4;

	/**
	 * Converts a row of BGRA pixel data to RGB555 format.
	 *
	 * @param buffer The input buffer containing BGRA pixel data
	 * @param offset The starting offset in the input buffer
	 * @param bitOffset The position of the region in source bits
	 * @param width The width of the data to process
	 * @param height The height of the data to process
	 * @param outputBuffer The output buffer for RGB555 data (2 bytes per pixel)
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
			for (int j = 0; j < width; j++)
			{
				// Four source bytes per pixel; the fourth byte is never read.
				int src = j * 4 + start;
				byte s1 = buffer[src++];
				byte s2 = buffer[src++];
				byte s3 = buffer[src];
				// 8.225806451612904 is 255 / 31, mapping 0..255 onto 0..31; with + 0.5 a value of
				// 128 becomes 16. Each channel is masked to five bits.
				int b = 31 & TypeUtil.roundToInt((s1 & 0xff) / 8.225806451612904 + 0.5, 14);
				int rbr = TypeUtil.roundToInt((s2 & 0xff) / 8.225806451612904 + 0.5, 14);
				int bg = b | (31 & rbr) << 5;
				int rbgg = TypeUtil.roundToInt((s3 & 0xff) / 8.225806451612904 + 0.5, 14);
				// Blue occupies bits 0-4, green 5-9, red 10-14; bit 15 stays zero.
				int brgg = bg | (31 & rbgg) << 10;
				// Written low byte first.
				outputBuffer[dst++] = (byte)(brgg & 255);
				outputBuffer[dst++] = (byte)((brgg & 65280) >> 8);
			}
		}
	}
}
