/*
 * Halves a component in both directions by averaging each 2x2 block of samples. The rounding bias
 * alternates between 1 and 2 from column to column, so the truncating shift does not always lean
 * the same way.
 */
package com.aspose.omr.jpeg3;

/**
 * A resampler that samples components that are twice as wide and tall and use average sampling.
 */
class DitheredQuarterResampler implements Resampler {
	@Override
	public short[][] resample(short[][] data) {
		short[][] rv = new short[data.length / 2][];
		int row = 0;
		for (int i = 0; i < data.length / 2; i++) {
			rv[i] = new short[data[row].length / 2];
			boolean mod2plus1 = true;

			int col = 0;
			for (int j = 0; j < rv[i].length; j++) {
				// The halving above drops an odd last row or column. For example, 10+11+12+13 plus
				// bias 1 is 47, and 47>>2 gives 11.
				rv[i][j] = (short) ((data[row][col] + data[row][col + 1] + data[row + 1][col]
						+ data[row + 1][col + 1] + (mod2plus1 ? 1 : 2)) >> 2);
				mod2plus1 = !mod2plus1;
				col += 2;
			}

			row += 2;
		}
		return rv;
	}
}
