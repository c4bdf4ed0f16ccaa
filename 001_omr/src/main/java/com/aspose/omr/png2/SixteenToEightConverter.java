/*
 * Reduces big-endian 16-bit samples to 8 bits by scaling each one to 0..255 and rounding.
 */
package com.aspose.omr.png2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.file.ByteBuffer2;

class SixteenToEightConverter extends SampleConverter {
	/**
	 * Construction.
	 */
	public SixteenToEightConverter(int width, int height) {
		super(width, height, false);
	}
	/**
	 * Converts the samples.
	 */
	@Override
	public byte[] convert(byte[] samples) {
		ByteBuffer2 bw = new ByteBuffer2();
		try {
			// Every pair of bytes is one sample, regardless of width and height, so the input
			// length is expected to be even.
			for (int i = 0; i < samples.length; i += 2) {
				int value = (samples[i] & 255) << 8 | samples[i + 1] & 255;
				// For example, 257 scales to exactly 1, and 65535 scales to 255.
				double scale = value * 255 / 65535.0;
				byte lessSignificant = (byte) MathHelper.round(scale);
				bw.writeByte(lessSignificant);
			}
			return bw.toArray();
		} finally {
			if (bw != null) bw.dispose();
		}
	}
}
