/*
 * Builds the expansion table for palette images rendered as gray: each possible source byte maps
 * to one luma value per packed index, written three times.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

public class LumaPaletteExpander extends PaletteExpanderBase
{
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
				int tmpColor = indices[index];
				byte r = (byte) ((tmpColor >> 16) % 256), g = (byte) ((tmpColor >> 8) % 256), b = (byte) (tmpColor % 256);
				// The weights sum to 1, so white (255,255,255) stays 255 and black stays 0. The
				// value is rounded to a byte before being repeated into all three channels.
				byte y = TypeUtil.roundToByte(0.2126d * (r & 0xFF) + 0.7152d * (g & 0xFF) + 0.0722d * (b & 0xFF), 14);
				expandedTable[i][entryPos++] = y;
				expandedTable[i][entryPos++] = y;
				expandedTable[i][entryPos++] = y;
			}
		}
		return expandedTable;
	}
}
