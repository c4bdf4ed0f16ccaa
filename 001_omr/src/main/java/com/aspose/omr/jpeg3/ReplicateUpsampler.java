/*
 * Enlarges a component by whole factors by replicating samples. Each sample is repeated along its
 * line, and each finished line is copied onto the following lines. The factors come from dividing
 * the target values by the component's sampling values, and the new buffer replaces the
 * component's entry in data[0].
 */
package com.aspose.omr.jpeg3;

import com.aspose.omr.jpeg.ByteArrayCopy;
import com.aspose.omr.jpeg.PackedHeader;

/**
 * A general use upscaler that normalizes all components to the canvas size.
 */
public class ReplicateUpsampler implements Upsampler {
	private final PackedHeader component;
	private final int componentIndex;
	/**
	 * targetWidth and targetHeight are sampling rates, not pixel sizes: UpsamplerFactory passes
	 * the maximum horizontal and vertical rates here.
	 */
	private final int targetWidth;
	private final int targetHeight;

	public ReplicateUpsampler(PackedHeader component, int componentIndex, int targetWidth, int targetHeight) {
		this.component = component;
		this.componentIndex = componentIndex;
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;

	}

	@Override
	public void upsample(byte[][][] data) {
		// vertZoom is the repeat count along a line, and horzZoom is the number of output lines
		// per source line. For example, a maximum of 4 over a component rate of 1 gives 4. A zero
		// rate throws ArithmeticException.
		int vertZoom = this.targetWidth / (this.component.getPackedHigh() & 255);
		int horzZoom = this.targetHeight / (this.component.getPackedLow() & 255);
		int pixelsPerBlock = this.component.type * 8;
		// Source and output share this stride. A source line's type*8 samples fill it exactly
		// after vertZoom-fold repetition; for example, type 1 with zoom 4 gives 32 bytes.
		int outputBaseLine = this.component.type * vertZoom * 8;
		int outputBaseLineTarget = this.component.type * vertZoom * 8;

		int baseLines = data[0][this.componentIndex].length / outputBaseLineTarget;
		byte[] output = new byte[outputBaseLineTarget * baseLines];
		int baseLineIndex = 0;

		for (int baseLineTarget = 0; baseLineTarget < baseLines; baseLineTarget++) {
			int targetColumn = 0;
			for (int block = 0; block < pixelsPerBlock; block++) {
				byte sample = data[0][this.componentIndex][outputBaseLine * baseLineIndex + block];
				for (int h = vertZoom; h > 0; h--) {
					output[baseLineTarget * outputBaseLine + targetColumn] = sample;
					targetColumn++;
				}
			}

			// The extra lines are copied from the line just written. baseLineTarget advances
			// inside this loop, so the outer loop resumes after the copies.
			if (horzZoom > 1) {
				for (int v = 1; v < horzZoom; v++) {
					ByteArrayCopy.copyBytes(output, baseLineTarget * outputBaseLine, output,
							(baseLineTarget + 1) * outputBaseLine,
							pixelsPerBlock * vertZoom);
					baseLineTarget++;
				}
			}

			// Only one source line is consumed per group of output lines.
			baseLineIndex++;
		}

		data[0][this.componentIndex] = output;
	}
}
