package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/**
 * RGB555 palette expander
 */
public class Rgb555PaletteExpander extends PaletteExpanderBase
{
	/**
	 * <summary>
	 * Mask for 5 bits
	 * </summary>
	 */
	private static final int MASK_5BIT = 0x1f;

	@Override
	protected byte[][] buildLookupTable(int[] indices)
	{
		byte[][] expandedTable = new byte[256][];
		int length = (this.entrySize * this.pixelsPerByte2);
		for (int i = 0; i < 256; i++)
		{
			expandedTable[i] = new byte[length];
			int entryPos = 0;
			for (int k = 0; k < this.pixelsPerByte2; k++)
			{
				// Extract entry from table
				int index = (i >> (8 - (k + 1) * this.sourceComponentSize)) & this.indexMask;
				// 8.225806451612904 equals 255 / 31, so dividing by it maps 0..255 onto 0..31.
				int tmpColor = indices[index];
				// Scale 8-bit components down to 5 bits
				int r = TypeUtil.roundToInt((tmpColor & 0xff) / 8.225806451612904 + 0.5, 14), g = TypeUtil.roundToInt((tmpColor >> 8 & 0xff) / 8.225806451612904 + 0.5, 14), b = TypeUtil.roundToInt((tmpColor >> 16 & 0xff) / 8.225806451612904 + 0.5, 14);
				// Combine them into single value using masks and shifts
				int value = (b & MASK_5BIT) << 10 | (g & MASK_5BIT) << 5 | r & MASK_5BIT;
				// Write values part by part
				expandedTable[i][entryPos++] = (byte) (value & 0x00ff);
				// Two bytes per pixel, low byte first: value 0x7C1F is stored as 0x1F, then 0x7C.
				expandedTable[i][entryPos++] = (byte) ((value & 0x00ff00) >> 8);
			}
		}
		return expandedTable;
	}
}
