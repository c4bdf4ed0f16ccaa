/*
 * Writes six bytes per pixel as three 16-bit little-endian samples in blue, green, red order, and
 * alpha is dropped. The ARGB path widens each 8-bit channel through encodeSample. The direct path
 * reads three raster elements per pixel and splits each one into its low byte and then its high
 * byte, with row padding skipped separately in source and target.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

import java.awt.image.DataBuffer;

@Deprecated
public class Rgb48Converter extends Sample16Converter {
	public Rgb48Converter(Bitmap lockToEdit, LockInfo locked) {
		super(lockToEdit, locked);
	}

	@Override
	protected void packFromArgb(int[] source, byte[] target) {
		int pos = 0;
		for (int y = 0; y < lockedHeight; y++) {
			for (int x = 0; x < lockedWidth; x++) {
				int px = source[y * lockedWidth + x];
				int r = (px >> 16) & 0xFF;
				int g = (px >> 8) & 0xFF;
				int b = px & 0xFF;

				// Each channel adds two bytes to pos, so a pixel takes six bytes before the row
				// padding.
				byte[] sample = encodeSample((byte)b);
				for (byte c : sample)
					target[pos++] = c;

				sample = encodeSample((byte)g);
				for (byte c : sample)
					target[pos++] = c;

				sample = encodeSample((byte)r);
				for (byte c : sample)
					target[pos++] = c;
			}
			pos += lockedRowPadding;
		}
	}

	@Override
	protected void copyDirect(byte[] target) {
		DataBuffer src = getDataBuffer2();

		int offset = getDataOffset();
		int offsetStep = getRowPadding();

		int cur = 0;
		for (int y = 0; y < lockedHeight; y++) {
			for (int x = 0; x < lockedWidth; x++) {
				// The three elements are written in the same order they are read, so the source's
				// channel sequence is kept.
				int b = src.getElem(offset++);
				int g = src.getElem(offset++);
				int r = src.getElem(offset++);

				target[cur++] = (byte)(b & 0xFF);
				target[cur++] = (byte)((b >> 8) & 0xFF);
				target[cur++] = (byte)(g & 0xFF);
				target[cur++] = (byte)((g >> 8) & 0xFF);
				target[cur++] = (byte)(r & 0xFF);
				target[cur++] = (byte)((r >> 8) & 0xFF);
			}
			offset += offsetStep;
			cur += lockedRowPadding;
		}
	}
}
