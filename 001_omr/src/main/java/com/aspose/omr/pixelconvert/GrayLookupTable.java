/*
 * Builds a 256-entry table mapping each source byte of packed palette indices to gray pixels,
 * where each pixel's luminance is repeated in three bytes.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;

class GrayLookupTable extends PaletteConverter 
{
	public GrayLookupTable( 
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
		for (int x = 0; x < 256; x++)
		{
			palette[x] = new byte[entryLen];
			int offset = 0;
			for (int i = 0; i < pixelsPerByte; i++)
			{
				int palValue = values[(x >> (8 - (i + 1) * srcComponentCount)) & maxIndex];
				r = (byte) ((palValue >> 16) & 0xFF);
				g = (byte) ((palValue >> 8) & 0xFF);
				b = (byte) (palValue & 0xFF);

				// The weights sum to 1.0, so the result stays within 0..255 and is truncated, not
				// rounded: white (255, 255, 255) gives 255 and pure green gives 182.
				byte value = (byte) (int) (0.2126 * (r & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (b & 0xFF));
				palette[x][offset++] = value;
				palette[x][offset++] = value;
				palette[x][offset++] = value;
			}
		}
		return palette;
	}
}
