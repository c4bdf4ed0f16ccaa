/*
 * Turns one gray byte per pixel into an opaque ARGB int for the sink.
 */
package com.aspose.omr.pixel2;

import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.png.PngHeader;

/**
 * Converts Grayscale scanline to ARGB.
 */
public class GrayDecoder extends PixelDecoder
{
	public GrayDecoder(ScanlineWriter sink, PngHeader header)
	{
		super(sink, header);
	}

	@Override
	protected int[] decodePixels(byte[] bytes)
	{
		int[] argbBuffer = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++)
		{
			// The gray value fills red, green and blue under full alpha, so 0x80 becomes
			// 0xff808080.
			argbBuffer[i] = 0xff000000 | ((bytes[i] & 0xff) << 16)
					| ((bytes[i] & 0xff) << 8)
					| ((bytes[i] & 0xff));
		}
		return argbBuffer;
	}

}
