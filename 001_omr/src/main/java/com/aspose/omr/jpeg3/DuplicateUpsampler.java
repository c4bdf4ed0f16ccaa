/*
 * Doubles a component horizontally by writing each sample of a line twice. The result goes into a
 * new array that replaces the component's entry in dta[0]. The line count and stride stay the
 * same.
 */
package com.aspose.omr.jpeg3;

import com.aspose.omr.jpeg.PackedHeader;

/**
 * Doubles each sample horizontally for components at half the horizontal sampling rate.
 */
public class DuplicateUpsampler implements Upsampler {
	private final PackedHeader component;
	private final int componentIndex;

	public DuplicateUpsampler(PackedHeader component, int componentIndex) {
		this.component = component;
		this.componentIndex = componentIndex;
	}

	@Override
	public void upsample(byte[][][] dta) {
		// Lines are read and written with the same stride of type*16 bytes. Only the first type*8
		// bytes of each source line are read, so type 1 expands 8 samples into 16.
		int outBaseLine = this.component.type * 8 * 2;
		int yLines = dta[0][this.componentIndex].length / outBaseLine;

		byte[] target = new byte[outBaseLine * yLines];
		int baseLineIndex = 0;
		int baseLineTarget = 0;

		// baseLineIndex and baseLineTarget advance together, so source line n fills output line n.
		while (baseLineTarget < yLines) {
			int targetColumn = 0;
			for (int column = 0; column < this.component.type * 8; column++) {
				byte sample = dta[0][this.componentIndex][outBaseLine * baseLineIndex + column];
				target[baseLineTarget * outBaseLine + targetColumn] = sample;
				target[baseLineTarget * outBaseLine + targetColumn + 1] = sample;
				targetColumn += 2;
			}

			baseLineIndex++;
			baseLineTarget++;
		}

		dta[0][this.componentIndex] = target;
	}
}
