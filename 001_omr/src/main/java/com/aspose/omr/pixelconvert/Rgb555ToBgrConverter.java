/*
 * Expands 16-bit pixels holding three 5-bit fields into 3-byte pixels, row by row, reading each
 * row from its start using the source and destination row strides.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class Rgb555ToBgrConverter extends PixelConverter 
{
	private static final int bytesPerPixel = 2;

	public Rgb555ToBgrConverter( 
			int width, 
			int height, 
			int srcLineSize, 
			PixelFormat srcFormat, 
			Rectangle2 destInfo, 
			PixelFormat destFormat, 
			int destRowSize)
	{
		super(width, height, srcLineSize, srcFormat, destInfo, destFormat, destRowSize);
	}

	@Override
	protected void convertRow( byte[] src, int srcOffset, int x, int width, int rows, byte[] dst, int dstOffset, int dstRowSize) 
	{
		int r, g, b;
		for (int row = 0; row < rows; row++)
		{
			int i = srcOffset + srcLineSize * row;
			int j = row * dstRowSize + dstOffset;
			for (int k = 0, l = 0; k < width; k++, l += 2)
			{
				// Read pixel
				int rgbPixel = src[i + l] & 0xff | (src[i + l + 1] & 0xff) << 8;
				
				// Each 5-bit field is scaled by 255/31 and rounded, so 0 maps to 0, 16 to 132 and
				// 31 to 255; bytes 0xFF, 0x7F read low byte first give 0x7FFF, with all fields 31.
				r = (int) (Rgb555Constants.scale * ((rgbPixel & 0x7C00) >> 10) + 0.5);
				g = (int) (Rgb555Constants.scale * ((rgbPixel & 0x03E0) >> 5) + 0.5);
				b = (int) (Rgb555Constants.scale * (rgbPixel & 0x001F) + 0.5);
				
				// The field from bits 0-4 is written first and the one from bits 10-14 last.
				dst[j++] = (byte) b;
				dst[j++] = (byte) g;
				dst[j++] = (byte) r;
			}
		}
	}
}
