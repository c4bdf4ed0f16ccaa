/*
 * Reads 16-bit pixels holding three 5-bit fields, widens each to 0..255, derives cyan, magenta,
 * yellow and key fractions from them, and writes three bytes per pixel, each computed as 255 * (1
 * - ink) * (1 - key).
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class Rgb555ToCmykConverter extends PixelConverter 
{
	private static final int bytesPerPixel = 2;

	public Rgb555ToCmykConverter( 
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
		double c, m, yy, kk;

		for (int row = 0; row < rows; row++)
		{
			int i = srcOffset + srcLineSize * row;
			int j = row * dstRowSize + dstOffset;
			for (int k = 0; k < width; k++)
			{
				// Read pixel
				int byteIndex = k * bytesPerPixel;
				int rgbPixel = (src[i + byteIndex] & 0xff) | ((src[i + byteIndex + 1] & 0xff) << 8);
				
				r = (int)(Rgb555Constants.scale * ((rgbPixel & 0x7c00) >> 10) + 0.5);
				g = (int)(Rgb555Constants.scale * ((rgbPixel & 0x03e0) >> 5) + 0.5);
				b = (int)(Rgb555Constants.scale * (rgbPixel & 0x001f) + 0.5);

				c = 1 - (r & 0xff) / 255.0;
                m = 1 - (g & 0xff) / 255.0;
                yy = 1 - (b & 0xff) / 255.0;

                // Key is the smallest of the three ink fractions, bounded by 1.0.
                kk = MathHelper.min(MathHelper.min(MathHelper.min(1.0, c), m), yy);

                // When key is about 1 the pixel is black and the divisions below would divide by
                // zero, so the inks are cleared instead.
                if (MathHelper.abs(kk - 1.0) < 0.001)
                {
                    c = m = yy = 0; // pure black
                }
                else
                {
                    c = (c - kk) / (1 - kk);
                    m = (m - kk) / (1 - kk);
                    yy = (yy - kk) / (1 - kk);
                }

                // Results are clamped to 0..255 before the cast; fields 31, 0, 0 give inks 0, 1, 1
                // with key 0 and bytes 255, 0, 0, while an all-zero pixel gives 0, 0, 0.
                dst[j++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, (255 * (1 - c) * (1 - kk))));
				dst[j++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, (255 * (1 - m) * (1 - kk))));
				dst[j++] = (byte) (int) MathHelper.max(0.0, MathHelper.min(255.0, (255 * (1 - yy) * (1 - kk))));
			}
		}
	}
}
