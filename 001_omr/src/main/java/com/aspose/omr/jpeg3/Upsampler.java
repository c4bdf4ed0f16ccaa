package com.aspose.omr.jpeg3;

/**
 * A upsampler is a helper that scales a component to match the size of the canvas with respect to the sampling rate.
 * It is intelligent about even rational ratios and averages or replicates the samples as required.
 */
public interface Upsampler {

	/**
	 * Takes one component and scales it up to the image size matching the sampling rate.
	 * @param data The data array where only one channel requires upscaling.
	 */
	void upsample(byte[][][] data);

}
