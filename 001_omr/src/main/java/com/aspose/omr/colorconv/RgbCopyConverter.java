/*
 * Copies each packed pixel's red, green and blue bytes into the buffer in that order and drops the
 * top byte, so 0xFF102030 becomes 0x10, 0x20, 0x30.
 */
package com.aspose.omr.colorconv;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.jpeg.ImageWriter2;
import com.aspose.omr.palette.ByteRenderer;

public class RgbCopyConverter extends ImageWriter2 {
	public RgbCopyConverter(ByteRenderer sink) {
		this.sink = sink;

		buffer = PixelFormat.rgb24BppAlt();
	}

	@Override
	protected void packRows(int[] values, byte[] buffer) {
		int idx = 0;
		for (int col = 0; col < values.length; col += 1) {
			int v = values[col];
			byte r = (byte) ((v & 0x00ff0000) >> 16), g = (byte) ((v & 0x0000ff00) >> 8), b = (byte) (v & 0x000000ff);
			buffer[idx++] = r;
			buffer[idx++] = g;
			buffer[idx++] = b;
		}
	}
}
