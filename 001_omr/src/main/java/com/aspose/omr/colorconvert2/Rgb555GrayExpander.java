package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

public class Rgb555GrayExpander extends ColorConverter
{
	private static final int BYTES_PER_PIXEL = 2;

	/**
	 * Converts RGB555 image rows into 8-bit grayscale using luma weights.
	 * @param source Source data
	 * @param sourceOffset Offset to source data row.
	 * @param sourceAx X coordinate of the first pixel of the row.
	 * @param width Width of the row in pixels.
	 * @param height Number of rows to convert.
	 * @param destination Resulting data.
	 * @param dstOffset Offset to resulting data block.
	 * @param dstLineSize Length of the destination line.
	 */
	@Override
	protected void convertRow(byte[] source, int sourceOffset, int sourceAx, int width, int height, byte[] destination, int dstOffset, int dstLineSize)
	{
		// One gray byte is written per two-byte source pixel, so each destination row needs only
		// width bytes.
		for (int y = 0; y < height; y++)
		{
			int srcAddress = sourceOffset + this.srcLineSize * y;
            int dstAddress = dstOffset + y * dstLineSize;

            // 8.2258064516129032 is 255 / 31, spreading the 5-bit fields across roughly 0..255
            // before weighting.
            int srcCoord = 0;
            for (int x = 0; x < width; x++) 
			{
				// Now code point is 16 bit, we should read it as two bytes manually.
				// No bounds checks are made here, rows are expected to be aligned by 2 bytes.
				int code = (source[srcAddress + srcCoord] & 0xFF)
					| ((source[srcAddress + srcCoord + 1] & 0xFF) << 8);	// LSB first format

				// Extract values from the code
				byte r = TypeUtil.roundToByte(8.2258064516129032 * ((code & 0x7C00) >> 10) + 0.5, 14);
				byte g = TypeUtil.roundToByte(8.2258064516129032 * ((code & 0x03E0) >> 5) + 0.5, 14);
				byte b = TypeUtil.roundToByte(8.2258064516129032 * (code & 0x001F) + 0.5, 14);

				// The luma weights sum to 1, so the result stays within 0..255. Components are
				// masked with 0xFF because byte is signed, so 255 is stored as -1.
				byte gray = TypeUtil.roundToByte((double)(r & 0xFF) * 0.2126d + (double)(g & 0xFF) * 0.7152 + (double)(b & 0xFF) * 0.0722d, 14);

				// Store values into target value
				destination[dstAddress++] = gray;						
				
                // Increment position
                srcCoord += BYTES_PER_PIXEL;
            }
		}
	}
}
