package com.aspose.omr.colorconvert2;

/**
 * BGR palette expander
 */
public class BgrPaletteExpander extends PaletteExpanderBase
{

	@Override
	protected byte[][] buildLookupTable(int[] indices)
	{
		// One entry per possible source byte, holding the expanded colors of every pixel packed in
		// that byte, so a row converts by plain table lookups.
		byte[][] expandedTable = new byte[256][];
		int length = (this.entrySize * this.pixelsPerByte2);
		for (int i = 0; i < 256; i++)
		{
			expandedTable[i] = new byte[length];
			int entryPos = 0;
			// The leftmost pixel sits in the high bits: with 4-bit indices, byte 0xA3 yields index
			// 0xA, then 0x3.
			for (int k = 0; k < this.pixelsPerByte2; k++)
			{
				// Extract entry from table
				int index = (i >> (8 - (k + 1) * this.sourceComponentSize)) & this.indexMask;
				int tmpColor = indices[index];
				byte r = (byte) ((tmpColor >> 16) & 0xFF), g = (byte) ((tmpColor >> 8) & 0xFF), b = (byte) (tmpColor & 0xFF);

				// Now destination is encoded as BGR, so we need to write values to entry in reverse one
				expandedTable[i][entryPos++] = b;
				expandedTable[i][entryPos++] = g;
				expandedTable[i][entryPos++] = r;
			}
		}
		return expandedTable;
	}
}
