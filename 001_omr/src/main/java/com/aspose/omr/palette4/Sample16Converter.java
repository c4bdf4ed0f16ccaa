/*
 * Gives 16-bit-per-sample subclasses a helper that widens one 8-bit channel through
 * ImageStreams.widen into a new two-byte, little-endian array.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.imaging.ImageStreams;

public abstract class Sample16Converter extends BufferConverter {
	protected Sample16Converter(Bitmap lockToEdit, LockInfo locked) {
		super(lockToEdit, locked);
	}

	protected byte[] encodeSample(byte source) {
		byte[] converter = new byte[2];
		int base = ImageStreams.widen(source);

		// A widened value above 0xFF keeps its high byte in the second slot, and otherwise that
		// slot is 0.
		if (base > 0xFF) {
			converter[0] = (byte) (base & 0xFF);
			converter[1] = (byte) ((base >> 8) & 0xFF);
		} else {
			converter[0] = (byte) (base & 0xFF);
			converter[1] = 0;
		}

		return converter;
	}
}
