/*
 * Turns 3-byte pixels, read as B, G, R, into 2-byte pixels holding a weighted luminance and an
 * opaque alpha of 255.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class RgbToGrayAlphaConverter extends PixelConverter 
{
	public RgbToGrayAlphaConverter( 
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
		byte gray;
		final byte alpha = (byte)255;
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
				// The weights sum to 1.0, so gray stays in 0..255; the cast truncates, so pure red
				// gives 0.2126 * 255 = 54.2, stored as 54.
				gray = (byte) (int) (0.2126 * (r & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (b & 0xFF));
				
				dst[dstOff++] = gray;
				dst[dstOff++] = alpha;
			}
		}
	}
}
