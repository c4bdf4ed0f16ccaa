/*
 * Halves a component in both directions by averaging each 2x2 block with a plain truncating shift,
 * so results always round down.
 */
package com.aspose.omr.jpeg3;

/**
 * A resampler that samples components that are twice as wide and tall and use average sampling.
 */
class QuarterAverageResampler implements Resampler {
	@Override
	public short[][] resample(short[][] data) {
		short[][] output = new short[data.length / 2][];
		int row = 0;

		for (int i = 0; i < data.length / 2; i++) {
			output[i] = new short[data[row].length / 2];
			int col = 0;

			for (int j = 0; j < output[i].length; j++) {
				// An odd last row or column is dropped. For example, 10+11+12+13 = 46, and 46>>2
				// gives 11.
				output[i][j] = (short) ((data[row][col] + data[row][col + 1] + data[row + 1][col]
						+ data[row + 1][col + 1]) >> 2);
				col += 2;
			}

			row += 2;
		}
		return output;
	}
}
