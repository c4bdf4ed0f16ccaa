/*
 * Builds a 256-entry table mapping each source byte of packed palette indices to 16-bit pixels of
 * three 5-bit fields, stored as two bytes with the low byte first.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;

public class Rgb555LookupTable extends PaletteConverter 
{
	private static final int channelMask = 0x1F;

	public Rgb555LookupTable( 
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
				int palValue = values[(x >> (8 - (i + 1) * srcComponentCount)) & maxIndex];
				// Bits 0-7 of the palette value go to the field at bits 0-4 and bits 16-23 to the
				// field at bits 10-14, each divided by 255/31 and rounded; value 0x00FF8000 gives
				// fields 0, 16 and 31, packed as 0x7E00 and stored as 0x00 then 0x7E.
				int r = (int) ((palValue & 0xff) / (0xff / (double) channelMask) + 0.5); ;
				int g = (int) (((palValue >> 8) & 0xff) / (0XFF / (double) channelMask) + 0.5);
				int b = (int) (((palValue >> 16) & 0xff) / (0XFF / (double) channelMask) + 0.5); ;
				int packedValue = (0x1F & r) | ((0x1F & g) << 5) | ((0x1F & b) << 10);

				palette[x][offset++] = (byte) (packedValue & 0xff);
				palette[x][offset++] = (byte) ((packedValue & 0xff00) >> 8);
			}
		}
		return palette;
	}
}
