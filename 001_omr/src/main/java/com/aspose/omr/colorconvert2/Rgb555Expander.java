package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/**
 * <summary>
 * Expands RGB555 rows to four bytes per pixel
 * </summary>
 */
public class Rgb555Expander extends ColorConverter
{

	/**
	 * Bytes Per Pixel
	 */
	private static final int BYTES_PER_PIXEL = 2;

	@Override
	protected void convertRow(byte[] source, int sourceOffset, int sourceAx, int width, int height, byte[] destination, int dstOffset, int dstLineSize)
	{
		// 8.2258064516129032 is 255 / 31, spreading 5-bit values 0..31 across roughly 0..255. Red
		// is bits 10-14, green 5-9, blue 0-4; bit 15 is dropped.
		for (int y = 0; y < height; y++)
		{
			int srcAddress = sourceOffset + this.srcLineSize * y;
			int dstAddress = dstOffset + y * dstLineSize;

			// srcCoord counts bytes within the row, two per pixel. Output is four bytes per pixel:
			// R, G, B, then 0xFF.
			int srcCoord = 0;
			for (int x = 0; x < width; x++)
			{
				// Now code point is 16 bit, we should read it as two bytes manually.
				// No bounds checks are made here, rows are expected to be aligned by 2 bytes.
				int code = (source[srcAddress + srcCoord] & 0xFF) | ((source[srcAddress + srcCoord + 1] & 0xFF) << 8); // LSB
																														// first
																														// format

				// Extract values from the code
				byte r = TypeUtil.roundToByte(8.2258064516129032d * ((code & 0x7C00) >> 10) + 0.5d, 14);
				byte g = TypeUtil.roundToByte(8.2258064516129032d * ((code & 0x03E0) >> 5) + 0.5d, 14);
				byte b = TypeUtil.roundToByte(8.2258064516129032d * (code & 0x001F) + 0.5d, 14);

				// Store values into target value
				destination[dstAddress++] = r;
				destination[dstAddress++] = g;
				destination[dstAddress++] = b;
				destination[dstAddress++] = (byte) 0xFF;

				// Increment position
				srcCoord += BYTES_PER_PIXEL;
			}
		}
	}

}
