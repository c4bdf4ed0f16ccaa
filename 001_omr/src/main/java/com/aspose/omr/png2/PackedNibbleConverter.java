/*
 * Expands 4-bit samples, packed two per byte with the high nibble first, into one byte each.
 * Values are kept raw (0 to 15) or scaled to 0 to 255.
 */
package com.aspose.omr.png2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.file.ByteBuffer2;

class PackedNibbleConverter extends SampleConverter {
	public PackedNibbleConverter(int width, int height, boolean keepRaw) {
		super(width, height, keepRaw);
	}
	/**
	 * Converts the samples.
	 */
	@Override
	public byte[] convert(byte[] samples) {
		int offset = 0;
		ByteBuffer2 bw = new ByteBuffer2();
		try {
			for (int row = 0; row < this.height; row++) {
				int bits = 0, cache = 0;
				for (int i = 0; i < this.width; i++) {
					// bits restarts at 0 for each row, so every row begins on a fresh byte and an
					// odd width leaves the last low nibble unread. Setting bits to 5 makes the
					// shift 4 for the high nibble, then 0 for the low one.
					if (bits <= 0) {
						cache = samples[offset++] & 255;
						bits = 5;
					}
					int rawVal = (cache >> (bits - 1) & 15);
					bits -= 4;
					if (this.keepRaw) bw.writeByte((byte) rawVal);
					else {
						// Scaling maps each step to 17; for example, 7 becomes 119 and 15 becomes
						// 255.
						int inflatedValue = (int) MathHelper.round(rawVal * 255 / 15.0);
						bw.writeByte((byte) inflatedValue);
					}
				}
			}
			return bw.toArray();
		} finally {
			if (bw != null) bw.dispose();
		}
	}
}
