/*
 * Produces four bytes per pixel in blue, green, red, alpha order for the locked region. From ARGB
 * ints it shifts out each channel. On the direct path it handles two raster layouts: byte buffers
 * with one element per channel, and other buffer types holding one packed ARGB value per pixel.
 * Row padding is skipped separately in the target and in the source.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

import java.awt.image.DataBuffer;

@Deprecated
public class Bgra32Converter extends BufferConverter {
	public Bgra32Converter(Bitmap lockToEdit, LockInfo locked) {
		super(lockToEdit, locked);
	}

	@Override
	protected void packFromArgb(int[] source, byte[] target) {
		int pos = 0;
		for (int y = 0; y < lockedHeight; y++) {
			for (int x = 0; x < lockedWidth; x++) {
				int px = source[y * lockedWidth + x];
				byte a = (byte) ((px >> 24) & 0xFF);
				byte r = (byte) ((px >> 16) & 0xFF);
				byte g = (byte) ((px >> 8) & 0xFF);
				byte b = (byte) (px & 0xFF);

				target[pos++] = b;
				target[pos++] = g;
				target[pos++] = r;
				target[pos++] = a;
			}
			pos += lockedRowPadding;
		}
	}

	@Override
	protected void copyDirect(byte[] target) {
		DataBuffer is = getDataBuffer2();
		// packed is 0 for a byte-typed buffer and 1 for any other type, which the loop reads as
		// one packed element per pixel.
		int packed = is.getDataType() == DataBuffer.TYPE_BYTE ? 0 : 1;

		int offset = getDataOffset();
		int offsetStep = getRowPadding();

		int cur = 0;
		for (int y = 0; y < lockedHeight; y++) {
			for (int x = 0; x < lockedWidth; x++) {
				byte r, g, b, a;

				if (packed == 0) {
					// In the byte layout the four elements are read as alpha, blue, green, red and
					// rewritten as blue, green, red, alpha.
					a = (byte) is.getElem(offset++);
					b = (byte) is.getElem(offset++);
					g = (byte) is.getElem(offset++);
					r = (byte) is.getElem(offset++);
				} else {
					// Example: 0x80FF4010 gives a=0x80, r=0xFF, g=0x40, b=0x10, which are written
					// as 10 40 FF 80.
					int buf = is.getElem(offset++);
					a = (byte) ((buf >> 24) & 0xFF);
					r = (byte) ((buf >> 16) & 0xFF);
					g = (byte) ((buf >> 8) & 0xFF);
					b = (byte) (buf & 0xFF);
				}

				target[cur++] = b;
				target[cur++] = g;
				target[cur++] = r;
				target[cur++] = a;
			}
			offset += offsetStep;
			cur += lockedRowPadding;
		}
	}
}
