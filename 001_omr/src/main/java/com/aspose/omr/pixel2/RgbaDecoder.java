/*
 * Turns four-byte RGBA samples into ARGB ints for the sink.
 */
package com.aspose.omr.pixel2;

import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.png.PngHeader;

public class RgbaDecoder extends PixelDecoder
{
	public RgbaDecoder(ScanlineWriter sink, PngHeader header)
	{
		super(sink, header);
	}

	@Override
	protected int[] decodePixels(byte[] bytes)
	{
		int[] argbBuffer = new int[bytes.length / 4];
		int i = 0;
		for (int x = 0; x < bytes.length; x += 4)
		{
			// Byte x+3 is alpha and moves to the top byte, so the bytes (1, 2, 3, 4) give
			// 0x04010203.
			argbBuffer[i++] = ((bytes[x + 3] & 0xff) << 24)
					| ((bytes[x] & 0xff) << 16)
					| ((bytes[x + 1] & 0xff) << 8)
					| (bytes[x + 2] & 0xff);
		}
		return argbBuffer;
	}
}
