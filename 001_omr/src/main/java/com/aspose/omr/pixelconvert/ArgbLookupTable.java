/*
 * Precomputes, for every possible source byte, the output pixels its packed palette indices expand
 * to, with each pixel written as four bytes in R, G, B, A order. buildPalette turns the packed
 * 32-bit palette values into a 256-entry table keyed by source byte.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;

class ArgbLookupTable extends PaletteConverter 
{
	public ArgbLookupTable( 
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
		byte[][] palette = new byte[256][];
		int entryLen = bytesPerPixel * pixelsPerByte;
		for (int x = 0; x < 256; x++)
		{
			palette[x] = new byte[entryLen];
			int offset = 0;
			for (int i = 0; i < pixelsPerByte; i++)
			{
				// Indices are taken from the most significant bits first: with srcComponentCount
				// 4, byte 0x3A yields index 3 (shift 4) and then index 10 (shift 0).
				int palValue = values[(x >> (8 - (i + 1) * srcComponentCount)) & maxIndex];
				// Alpha comes from bits 24-31 and is written after R, G and B.
				byte a = (byte) (palValue >> 24);
				byte r = (byte) ((palValue >> 16) & 0xff);
				byte g = (byte) ((palValue >> 8) & 0xff);
				byte b = (byte) (palValue & 0xff);

				palette[x][offset++] = r;
				palette[x][offset++] = g;
				palette[x][offset++] = b;
				palette[x][offset++] = a;
			}
		}
		return palette;
	}
}
