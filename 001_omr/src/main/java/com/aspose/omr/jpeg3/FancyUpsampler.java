/*
 * Doubles a component in both directions with a triangle filter. Each source line yields two
 * output lines, and every sample is mixed 3:1 with a vertical neighbour. Each mixed value then
 * spreads into two output samples, weighted 3:1 with its horizontal neighbours. upsample walks the
 * source lines in order and calls filterRow once per line, and filterRow writes into a shared
 * output array through the one-element holder. Source and output use the same line stride of
 * type*16 bytes, and the finished buffer replaces the component's entry in data[0].
 */
package com.aspose.omr.jpeg3;

import com.aspose.omr.jpeg.PackedHeader;

/**
 * Upsamples components sampled at half the maximum horizontal and vertical
 * rates.
 */
public class FancyUpsampler implements Upsampler {
	private final PackedHeader component;
	private final int componentIndex;

	public FancyUpsampler(PackedHeader component, int componentIndex) {
		this.component = component;
		this.componentIndex = componentIndex;

	}

	@Override
	public void upsample(byte[][][] data) {
		int outBaseLine = component.type * 8 * 2;
		int yLines = data[0][this.componentIndex].length / outBaseLine;
		byte[] useData = new byte[outBaseLine * yLines];

		int baseLineIndex = 0;
		int baseLineTarget = 0;

		byte[][] output = new byte[][] { useData };
		// The first line has no line above it, so it is passed as its own neighbour. The top
		// output line is therefore built from that line alone.
		filterRow(data[0], baseLineIndex, baseLineIndex, outBaseLine, output, baseLineTarget);

		byte[] result = output[0];

		baseLineIndex++;
		baseLineTarget += 2;

		while (baseLineTarget < yLines) {
			output[0] = result;
			// For every later line, the upper output line mixes with the previous source line, and
			// filterRow picks the following line for the lower one.
			filterRow(data[0], baseLineIndex, baseLineIndex - 1, outBaseLine, output, baseLineTarget);
			result = output[0];
			baseLineTarget += 2;
			baseLineIndex++;
		}

		data[0][this.componentIndex] = result;
	}

	/**
	 * Writes two output rows. Each sample mixes the source row and the
	 * neighbouring row 3:1 and is then doubled horizontally with 3:1 weights
	 * between adjacent samples.
	 */
	private void filterRow(byte[][] data, int sourceRow, int targetRow, int outBaseLine, byte[][] output,
			int baseLineTarget) {
		for (int rf = 0; rf < 2; rf++) {
			int pos = 0;
			int idx = 0;
			int neighbourRow = rf == 0 ? targetRow
					: Math.min(sourceRow + 1, data[this.componentIndex].length / outBaseLine / 2 - 1);
			// Vertical sums carry a weight of 4, and the horizontal 3:1 step adds another factor
			// of 4. Every output is therefore shifted right by 4 to return to the sample range.
			int pXmX = (3 * (data[this.componentIndex][sourceRow * outBaseLine + idx] & 0xFF)
					+ (data[this.componentIndex][neighbourRow * outBaseLine + idx] & 0xFF));
			int cXmX = (3 * (data[this.componentIndex][sourceRow * outBaseLine + idx + 1] & 0xFF)
					+ (data[this.componentIndex][neighbourRow * outBaseLine + idx + 1] & 0xFF));
			idx += 2;

			// The edge samples have no outer neighbour, so they use the mixed value alone, times
			// 4.
			output[0][outBaseLine * baseLineTarget + pos] = (byte) ((pXmX * 4 + 8) >> 4);
			pos++;
			output[0][outBaseLine * baseLineTarget + pos] = (byte) (((pXmX * 3) + cXmX + 7) >> 4);
			pos++;

			int cXm1X = pXmX;
			pXmX = cXmX;

			// Each pass reads one column ahead: pXmX is the current column, cXm1X the previous one
			// and pXpX the next one. A line of type*8 columns thus yields type*16 outputs.
			for (int bl = 1; bl < this.component.type * 8 - 1; bl++) {
				int pXpX = (3 * (data[this.componentIndex][sourceRow * outBaseLine + idx] & 0xFF)
						+ (data[this.componentIndex][neighbourRow * outBaseLine + idx] & 0xFF));
				idx++;

				// Rounding alternates between 8 and 7 on the two halves of each column. For
				// example, current 360 and next 400 give (1080+400+7)>>4 = 92.
				output[0][outBaseLine * baseLineTarget + pos] = (byte) (((pXmX * 3) + cXm1X + 8) >> 4);
				pos++;
				output[0][outBaseLine * baseLineTarget + pos] = (byte) (((pXmX * 3) + pXpX + 7) >> 4);
				pos++;
				cXm1X = pXmX;
				pXmX = pXpX;
			}

			output[0][outBaseLine * baseLineTarget + pos] = (byte) (((pXmX * 3) + cXm1X + 8) >> 4);
			pos++;

			output[0][outBaseLine * baseLineTarget + pos] = (byte) ((pXmX * 4 + 7) >> 4);
			baseLineTarget++;
		}
	}
}
