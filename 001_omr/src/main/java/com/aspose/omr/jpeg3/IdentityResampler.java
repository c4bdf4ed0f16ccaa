/*
 * Passes rows through unchanged, returning the very array it was given.
 */
package com.aspose.omr.jpeg3;

/**
 * A resampler that performs no operation simple throughput.
 */
class IdentityResampler implements Resampler {
	@Override
	public short[][] resample(short[][] data) {
		return data;
	}
}
