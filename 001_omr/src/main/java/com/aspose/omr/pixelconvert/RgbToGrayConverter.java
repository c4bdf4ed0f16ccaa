/*
 * Turns 3-byte pixels, read as B, G, R, into one luminance byte each, row by row using the source
 * and destination row strides.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class RgbToGrayConverter extends PixelConverter 
{
	public RgbToGrayConverter( 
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
		byte r, g, b;
		for (int row = 0; row < rows; row++)
		{
			int srcOff = srcOffset + srcLineSize * row;
			int dstOff = row * dstRowSize + dstOffset;
			int srcPos = srcOff;
			for (int i = 0; i < width; i++)
			{
				b = src[srcPos++];
				g = src[srcPos++];
				r = src[srcPos++];
				// The weights sum to 1.0, so the value fits in a byte; blue alone at 255
				// contributes 18.4, which truncates to 18.
				dst[dstOff++] = (byte) (int) (0.2126 * (r & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (b & 0xFF));
			}
		}
	}
}
