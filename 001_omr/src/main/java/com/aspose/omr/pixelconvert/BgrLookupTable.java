/*
 * Builds a 256-entry table that turns each source byte of packed palette indices into the matching
 * pixels, three bytes each in B, G, R order; bits 24-31 of each palette value are dropped.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;

public class BgrLookupTable extends PaletteConverter 
{
	public BgrLookupTable( 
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
				// Each index is read from the byte's high bits down: with srcComponentCount 2,
				// byte 0xE4 gives indices 3, 2, 1, 0.
				int palValue = values[(x >> (8 - (i + 1) * srcComponentCount)) & maxIndex];
				byte r = (byte) ((palValue >> 16) & 0xFF);
				byte g = (byte) ((palValue >> 8) & 0xFF);
				byte b = (byte) (palValue & 0xFF);
	
				palette[x][offset++] = b;
				palette[x][offset++] = g;
				palette[x][offset++] = r;
			}
		}
		return palette;
	}
}
