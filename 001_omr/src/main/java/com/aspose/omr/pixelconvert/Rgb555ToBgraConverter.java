/*
 * Expands 16-bit pixels holding three 5-bit fields into 4-byte pixels: the three widened fields,
 * then a fixed 255 in the fourth byte.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class Rgb555ToBgraConverter extends PixelConverter 
{
	private static final int bytesPerPixel = 2;

	public Rgb555ToBgraConverter( 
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
		int r, g, b, a;
		for (int row = 0; row < rows; row++)
		{
			int i = srcOffset + srcLineSize * row;
			int j = row * dstRowSize + dstOffset;
			for (int k = 0; k < width; k++)
			{
				// Read pixel
				int byteIndex = k * bytesPerPixel;
				// Bytes are combined low byte first, so 0x1F, 0x00 gives 0x001F: only the field at
				// bits 0-4 is set, and it becomes 255 in the first output byte.
				int rgbPixel = src[i + byteIndex] & 0xff | (src[i + byteIndex + 1] & 0xff) << 8;
				
				// Adding 0.5 before truncation rounds: field 16 gives 16 * 255/31 + 0.5 = 132.1,
				// so 132.
				r = (int) (Rgb555Constants.scale * ((rgbPixel & 0x7C00) >> 10) + 0.5);
				g = (int) (Rgb555Constants.scale * ((rgbPixel & 0x03E0) >> 5) + 0.5);
				b = (int) (Rgb555Constants.scale * (rgbPixel & 0x001F) + 0.5);
				a = 255;
				
				dst[j++] = (byte) b;
				dst[j++] = (byte) g;
				dst[j++] = (byte) r;
				dst[j++] = (byte) a;
			}
		}
	}
}
