package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/**
 * <summary>
 * Converter which packs row in Indexed format from RGB555
 * </summary>
 */
public class IndexedRgb555Packer extends PalettePixelConverter
{
	private static final int BYTES_PER_PIXEL = 2;

	/**
	 * Packed data
	 */
	private byte pendingByte;

	/**
	 * Packs palette indexes of the converted pixels into destination bytes
	 */
	@Override
	protected void convertRowsWithShift(byte[] source, int sourceOffset, int sourceAx, int width, int height, byte[] destination, int dstOffset, int dstLineSize, int initialShift)
	{
		// Iterate to different strings
		for (int y = 0; y < height; y++)
		{
			// Each source pixel is two bytes, low byte first, and the row starts at sourceOffset
			// plus y * srcLineSize.
			int srcAddress = sourceOffset + this.srcLineSize * y;
			int dstAddress = dstOffset + y * dstLineSize;

			int shift = initialShift;

			// Proceed each pixel
			for (int x = 0; x < width; x++)
			{
				// Extract code point from byte array
				int pointData = (source[srcAddress + x * BYTES_PER_PIXEL] & 0xFF) | ((source[srcAddress + x * BYTES_PER_PIXEL + 1] & 0xFF) << 8);
				// Convert to five bit values component values to 8 bit ones
				int r = TypeUtil.roundToInt(8.225806451612904d * ((pointData >> 10) & 0x1F) + 0.5d, 14);
				int g = TypeUtil.roundToInt(8.225806451612904d * ((pointData >> 5) & 0x1F) + 0.5d, 14);
				int b = TypeUtil.roundToInt(8.225806451612904d * (pointData & 0x1F) + 0.5d, 14);

				// Store to destination value
				// Set full alpha with shifting by 24 bits
				int color = ((0xFF << 24) | (r << 16) | (g << 8) | b);

				// Find corresponding index
				int v = this.palette.lookupIndex(color);

				// Normalize offset if value isn't contained in palette
				if (v > this.maxIndex)
				{
					v = this.paletteOffset;
				}

				// Indices are packed from the high bits down. pendingByte is cleared after each
				// write, so nothing carries into the next row.
				this.pendingByte = (byte) (((int) this.pendingByte) | ((byte) (v << shift)));
				shift -= this.targetComponentSize;

				// Flush when the byte is full or the row ends. With 4-bit targets and shift
				// starting at 4, the second pixel drives shift to -4, the byte is written, and
				// shift goes back to shiftReset.
				if (shift < 0 || x + 1 == width)
				{

					shift = this.shiftReset;

					destination[dstAddress++] = this.pendingByte;
					// Reset pending byte
					this.pendingByte = 0;
				}
			}
		}
	}
}
