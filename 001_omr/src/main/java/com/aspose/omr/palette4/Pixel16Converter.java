/*
 * Writes two bytes per pixel, low byte first, for 16-bit pixel formats. The ARGB path asks the
 * subclass's convert16 for each pixel's value, while the direct path copies one raster element per
 * pixel. Only the low 16 bits of either value reach the target.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

import java.awt.image.DataBuffer;

@Deprecated
public abstract class Pixel16Converter extends BufferConverter {
	protected Pixel16Converter(Bitmap lockToEdit, LockInfo locked) {
		super(lockToEdit, locked);
	}

	@Override
	protected void packFromArgb(int[] source, byte[] target) {
		int pos = 0;
		for (int y = 0; y < lockedHeight; y++) {
			for (int x = 0; x < lockedWidth; x++) {
				int px = source[y * lockedWidth + x];
				// Example: a convert16 result of 0x7C1F is written as 1F and then 7C.
				short converted = (short) convert16(px);
				target[pos++] = (byte) ((converted >> 0) & 0xFF);
				target[pos++] = (byte) ((converted >> 8) & 0xFF);
			}
			// Skips lockedRowPadding bytes in target after each row's pixels before the next row
			// starts.
			pos += lockedRowPadding;
		}
	}

	@Override
	protected void copyDirect(byte[] target) {
		DataBuffer src = getDataBuffer2();
		int start = getDataOffset();
		int skip = getRowPadding();

		int cur = 0;
		for (int y = 0; y < lockedHeight; y++) {
			for (int x = 0; x < lockedWidth; x++) {
				// start advances by one element per pixel and by skip after each row,
				// independently of cur.
				int vl = src.getElem(start++);
				short converted = (short) vl;
				target[cur++] = (byte) ((converted >> 0) & 0xFF);
				target[cur++] = (byte) ((converted >> 8) & 0xFF);
			}
			start += skip;
			cur += lockedRowPadding;
		}
	}

	protected abstract int convert16(int argbSource);
}
