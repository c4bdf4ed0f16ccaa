package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/**
 * <summary>
 * Expands RGB555 and RGB565 rows to BGRA
 * </summary>
 */
public class Rgb565Expander extends Rgb16ConverterBase
{
	/**
	 * RGB555: red is bits 10-14, green 5-9, blue 0-4, and bit 15 is masked out. Output is B, G, R,
	 * then 0xFF.
	 */
	@Override
	protected void expand555(byte[] source, int sourceOffset, int sourceAx, int width, int height, byte[] destination, int dstOffset, int dstLineSize)
	{
		for (int y = 0; y < height; y++)
		{
            // Pixels are two bytes, low byte first. Each row starts at sourceOffset plus y *
            // srcLineSize.
            int srcAddress = sourceOffset + this.srcLineSize * y;
            int dstAddress = dstOffset + y * dstLineSize;

            // Proceed each pixel
            for (int x = 0; x < width; x++)
			{
                // Extract code point from byte array
                int pointData = (source[srcAddress + x * 2] & 0xFF)
					| ((source[srcAddress + x * 2 + 1] & 0xFF) << 8);
                // Convert to five bit values component values to 8 bit ones
                byte r = TypeUtil.roundToByte(8.2258064516129032 * ((pointData & 0x7C00) >> 10) + 0.5, 14);
                byte g = TypeUtil.roundToByte(8.2258064516129032 * ((pointData & 0x03E0) >> 5) + 0.5, 14);
                byte b = TypeUtil.roundToByte(8.2258064516129032 * (pointData & 0x001F) + 0.5, 14);

                // Store color values into result bytes in BGRA order
                destination[dstAddress++] = b;
                destination[dstAddress++] = g;
                destination[dstAddress++] = r;
                destination[dstAddress++] = (byte) 0xFF;
            }
        }
	}

	/**
	 * <summary>
	 * Converts row in RGB565 format
	 * </summary>
	 * <param name="source">Array of bytes with source to convert</param>
	 * <param name="sourceOffset">Offset to the row beginning</param>
	 * <param name="sourceAx">X coordinate corresponding to row beginning</param>
	 * <param name="width">Width in pixels</param>
	 * <param name="height">Height in pixels</param>
	 * <param name="destination">Array of bytes for the converted image</param>
	 * <param name="dstOffset">offset of the converted row relatively to the whole dstDataBlock</param>
	 * <param name="dstLineSize">distance between beginnings of destination lines</param>
	 */
	@Override
	protected void expand565(byte[] source, int sourceOffset, int sourceAx, int width, int height, byte[] destination, int dstOffset, int dstLineSize)
	{
		// RGB565: red is bits 11-15, green 5-10, blue 0-4, so 0xF800 sets only red. Output order
		// is the same B, G, R, 0xFF as in expand555.
		for (int y = 0; y < height; y++)
		{
            int srcAddress = sourceOffset + this.srcLineSize * y;
            int dstAddress = dstOffset + y * dstLineSize;

            // Proceed each pixel
            for (int x = 0; x < width; x++)
			{
                // Extract code point from byte array
                int pointData = (source[srcAddress + x * 2] & 0xFF)
					| ((source[srcAddress + x * 2 + 1] & 0xFF) << 8);

				// Convert to five bit values and six bit value to 8 bit ones
				byte r = TypeUtil.roundToByte(8.2258064516129032 * ((pointData & 0xF800) >> 11) + 0.5, 14);
				// Green has six bits, so its factor is 4.0476190476190474, which is 255 / 63. Red
				// and blue keep 255 / 31.
				byte g = TypeUtil.roundToByte(4.0476190476190474 * ((pointData & 0x07E0) >> 5) + 0.5, 14);
				byte b = TypeUtil.roundToByte(8.2258064516129032 * (pointData & 0x001F) + 0.5, 14);

                // Store color values into result bytes in BGRA order
                destination[dstAddress++] = b;
                destination[dstAddress++] = g;
                destination[dstAddress++] = r;
                destination[dstAddress++] = (byte) 0xFF;
            }
        }
	}
}
