/*
 * Fills a byte buffer with three bytes per pixel for the locked region. On the ARGB path it splits
 * each packed int into blue, green and red bytes. On the direct path it copies three consecutive
 * raster elements per pixel, in the order they are stored. Both loops advance the target by
 * lockedRowPadding after each row, and the direct copy also skips getRowPadding() elements in the
 * source.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

import java.awt.image.DataBuffer;

@Deprecated
public class Bgr24Converter extends BufferConverter {

	public Bgr24Converter(Bitmap lockToEdit, LockInfo locked) {
		super(lockToEdit, locked);
	}


	@Override
	protected void packFromArgb(int[] source, byte[] target) {
		int pos = 0;
		for (int y = 0; y < lockedHeight; y++) {
			for (int x = 0; x < lockedWidth; x++) {
				// The source is a dense row-major array of lockedWidth ints per row, so pixel x=2,
				// y=1 in a row of width 4 sits at index 6.
				int px = source[y * lockedWidth + x];
				byte r = (byte) ((px >> 16) & 0xFF);
				byte g = (byte) ((px >> 8) & 0xFF);
				byte b = (byte) (px & 0xFF);

				target[pos++] = b;
				target[pos++] = g;
				target[pos++] = r;
			}
			pos += lockedRowPadding;
		}
	}

	@Override
	protected void copyDirect(byte[] target) {
		DataBuffer is = getDataBuffer2();
		int offset = getDataOffset();
		int offsetStep = getRowPadding();

		int cur = 0;
		for (int y = 0; y < lockedHeight; y++) {
			for (int x = 0; x < lockedWidth; x++) {
				// The three elements go to the target in the same order they are read.
				byte r = (byte) is.getElem(offset++);
				byte g = (byte) is.getElem(offset++);
				byte b = (byte) is.getElem(offset++);

				target[cur++] = r;
				target[cur++] = g;
				target[cur++] = b;
			}
			// offsetStep skips padding in the source and lockedRowPadding skips padding in target, so
			// the two are tracked separately.
			offset += offsetStep;
			cur += lockedRowPadding;
		}
	}
}
