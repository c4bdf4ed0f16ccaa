/*
 * Halves each row's width by averaging adjacent sample pairs while keeping every row. The rounding
 * bias alternates between 0 and 1 across columns.
 */
package com.aspose.omr.jpeg3;

/**
 * A resampler that samples components that are twice as wide and full height
 */
class HalfWidthResampler implements Resampler {
	@Override
	public short[][] resample(short[][] data) {
		short[][] rv = new short[data.length][];
		for (int i = 0; i < data.length; i++) {
			rv[i] = new short[data[i].length / 2];
			boolean mod2 = false;

			for (int col = 0; col < rv[i].length; col++) {
				// For example, 5 and 6 give 11>>1 = 5 in an even column and 12>>1 = 6 in an odd
				// one. An odd last sample is dropped.
				rv[i][col] = (short) ((data[i][2 * col] + data[i][2 * col + 1] + (mod2 ? 1 : 0)) >> 1);
				mod2 = !mod2;
			}
		}
		return rv;
	}
}
