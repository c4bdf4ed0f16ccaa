/*
 * Turns three-byte RGB samples into opaque ARGB ints for the sink.
 */
package com.aspose.omr.pixel2;

import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.png.PngHeader;

/**
 * Converts RGB scanline to ARGB.
 */
public class RgbDecoder extends PixelDecoder
{
	public RgbDecoder(ScanlineWriter sink, PngHeader header)
	{
		super(sink, header);
	}

	@Override
	protected int[] decodePixels(byte[] bytes)
	{
		int[] argbBuffer = new int[bytes.length / 3];
		int i = 0;
		for (int x = 0; x < bytes.length; x += 3)
		{
			// Bytes x, x+1 and x+2 go to red, green and blue with alpha fixed at 0xff, so (1, 2,
			// 3) gives 0xff010203.
			argbBuffer[i++] = 0xff000000 |
					((bytes[x] & 0xff) << 16) |
					((bytes[x + 1] & 0xff) << 8) |
					(bytes[x + 2] & 0xff);
		}
		return argbBuffer;
	}
}
