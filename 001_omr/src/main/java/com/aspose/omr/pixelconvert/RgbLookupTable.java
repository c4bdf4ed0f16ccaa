/*
 * Builds a 256-entry table mapping each source byte of packed palette indices to pixels of three
 * bytes in R, G, B order, taken from bits 16-23, 8-15 and 0-7 of each palette value, ignoring the
 * top byte.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;

class RgbLookupTable extends PaletteConverter
{
	public RgbLookupTable( 
			int width, 
			int height, 
			int srcRowSize, 
			PixelFormat srcFormat, 
			Rectangle2 destInfo, 
			PixelFormat destFormat, 
			int destRowSize,
			ColorTable palette)
	{
		super(width, height, srcRowSize, srcFormat, destInfo, destFormat, destRowSize, palette);
	}

	@Override
	protected byte[][] buildPalette(int[] values) 
	{
		byte r, g, b;
		byte[][] palette = new byte[256][];
		int entryLen = bytesPerPixel * pixelsPerByte;
		for (int i = 0; i < 256; i++)
		{
			palette[i] = new byte[entryLen];
			int offset = 0;
			for (int j = 0; j < pixelsPerByte; j++)
			{
				// Indices come from the high bits first: with 1-bit indices, byte 0x80 yields
				// index 1 followed by seven index 0 entries.
				int palValue = values[(i >> (8 - (j + 1) * srcComponentCount)) & maxIndex];
				r = (byte) ((palValue >> 16) & 0xFF);
				g = (byte) ((palValue >> 8) & 0xFF);
				b = (byte) (palValue & 0xFF);

				palette[i][offset++] = r;
				palette[i][offset++] = g;
				palette[i][offset++] = b;
			}
		}
		return palette;
	}
}
