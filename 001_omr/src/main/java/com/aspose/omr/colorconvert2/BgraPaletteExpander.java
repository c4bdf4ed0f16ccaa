/*
 * Builds the table the base class uses to expand palette images: each possible source byte
 * (0..255) maps to BGRA bytes for every palette index packed in that byte.
 */
package com.aspose.omr.colorconvert2;

/**
 * BGRA palette expander
 */
public class BgraPaletteExpander extends PaletteExpanderBase
{

	@Override
	protected byte[][] buildLookupTable(int[] indices)
	{
		byte[][] expandedTable = new byte[256][];
		int length = this.entrySize * this.pixelsPerByte2;
		for (int i = 0; i < 256; i++)
		{
			expandedTable[i] = new byte[length];
			int entryPos = 0;
			for (int k = 0; k < this.pixelsPerByte2; k++)
			{
				// Indices are taken from the high bits first, so with 4-bit indices, byte 0xA3
				// gives index 10 for k=0 and index 3 for k=1.
				int index = (i >> (8 - ((k + 1) * this.sourceComponentSize))) & this.indexMask;
				int tmpColor = indices[index];
				byte a = (byte) (tmpColor >> 24), r = (byte) ((tmpColor >> 16) % 256), g = (byte) ((tmpColor >> 8) % 256), b = (byte) (tmpColor % 256);

				expandedTable[i][entryPos++] = b;
				expandedTable[i][entryPos++] = g;
				expandedTable[i][entryPos++] = r;
				expandedTable[i][entryPos++] = a;
			}
		}
		return expandedTable;
	}

}
