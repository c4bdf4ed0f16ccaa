/*
 * Expands gray-and-alpha byte pairs into ARGB ints, which the inherited renderBytes passes to the
 * sink.
 */
package com.aspose.omr.pixel2;

import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.png.PngHeader;

/**
 * Converts GrayscaleWithAlpha scanline to ARGB.
 */
public class GrayAlphaDecoder extends PixelDecoder
{
	public GrayAlphaDecoder(ScanlineWriter sink, PngHeader header)
	{
		super(sink, header);
	}

	@Override
	protected int[] decodePixels(byte[] bytes)
	{
		int[] argbBuffer = new int[bytes.length / 2];
		int i = 0;
		for (int x = 0; x < bytes.length; x += 2)
		{
			// Byte x is gray and is copied into red, green and blue, while byte x+1 becomes alpha,
			// so the pair (0x40, 0x80) gives 0x80404040.
			argbBuffer[i++] = ((bytes[x + 1] & 0xff) << 24)
					| ((bytes[x] & 0xff) << 16)
					| ((bytes[x] & 0xff) << 8)
					| (bytes[x] & 0xff);
		}
		return argbBuffer;
	}
}
