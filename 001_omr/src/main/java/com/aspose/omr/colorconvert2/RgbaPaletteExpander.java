/*
 * Same table build as the BGRA expander, but each packed index expands to its palette color in R,
 * G, B, A byte order.
 */
package com.aspose.omr.colorconvert2;

public class RgbaPaletteExpander extends PaletteExpanderBase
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
				int index = (i >> (8 - (k + 1) * this.sourceComponentSize)) & this.indexMask;
				int tmpColor = indices[index];
				// The byte casts keep only the low eight bits of each shifted value, so alpha
				// comes from the palette color's top byte.
				byte a = (byte) (tmpColor >> 24), r = (byte) ((tmpColor >> 16) % 256), g = (byte) ((tmpColor >> 8) % 256), b = (byte) (tmpColor % 256);
				expandedTable[i][entryPos++] = r;
				expandedTable[i][entryPos++] = g;
				expandedTable[i][entryPos++] = b;
				expandedTable[i][entryPos++] = a;
			}
		}
		return expandedTable;
	}
}
