/*
 * Writes eight bytes per pixel as four 16-bit little-endian samples in blue, green, red, alpha
 * order. The ARGB path widens each 8-bit channel through encodeSample from Sample16Converter. The
 * direct path reads four raster elements per pixel and splits each one into its low byte and then
 * its high byte. The constructor is protected, so instances come from this package or from
 * subclasses.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

import java.awt.image.DataBuffer;

@Deprecated
public class Bgra64Converter extends Sample16Converter {
	protected Bgra64Converter(Bitmap lockToEdit, LockInfo locked) {
		super(lockToEdit, locked);
	}

	@Override
	protected void packFromArgb(int[] source, byte[] target) {
		int pos = 0;
		for (int y = 0; y < lockedHeight; y++) {
			for (int x = 0; x < lockedWidth; x++) {
				int px = source[y * lockedWidth + x];

				int a = (px >> 24) & 0xFF;
				int r = (px >> 16) & 0xFF;
				int g = (px >> 8) & 0xFF;
				int b = px &0xFF;

				// Each encodeSample call returns two bytes, so each channel adds 2 to pos and each
				// pixel adds 8.
				byte[] sampler = encodeSample((byte)b);
				for (byte c : sampler)
					target[pos++] = c;

				sampler = encodeSample((byte)g);
				for (byte c : sampler)
					target[pos++] = c;

				sampler = encodeSample((byte)r);
				for (byte c : sampler)
					target[pos++] = c;

				sampler = encodeSample((byte)a);
				for (byte c : sampler)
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
				// Elements are read as r, g, b, a but written in b, g, r, a order, so the first
				// and third elements trade places in the target.
				int r = src.getElem(offset++);
				int g = src.getElem(offset++);
				int b = src.getElem(offset++);
				int a = src.getElem(offset++);

				// Low byte first: an element value of 0x1234 becomes 34 and then 12.
				target[cur++] = (byte)(b & 0xFF);
				target[cur++] = (byte)((b >> 8) & 0xFF);
				target[cur++] = (byte)(g & 0xFF);
				target[cur++] = (byte)((g >> 8) & 0xFF);
				target[cur++] = (byte)(r & 0xFF);
				target[cur++] = (byte)((r >> 8) & 0xFF);
				target[cur++] = (byte)(a & 0xFF);
				target[cur++] = (byte)((a >> 8) & 0xFF);
			}
			offset += offsetStep;
			cur += lockedRowPadding;
		}
	}
}
