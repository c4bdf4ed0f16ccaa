package com.aspose.omr.jpeg3;

/**
 * A resampler works on the samples of a single component.
 */
public interface Resampler {

	/**
	 * Resamples a single component dimension
	 * @param data The component dimension to resample
	 * @return The same component dimension resampled
	 */
	short[][] resample(short[][] data);

}
