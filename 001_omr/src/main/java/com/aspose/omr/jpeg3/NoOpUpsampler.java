/*
 * Leaves the buffers untouched; UpsamplerFactory picks it for components already at both maximum
 * sampling rates.
 */
package com.aspose.omr.jpeg3;

/**
 * The no operation upsampler which can be used where no upscaling is required.
 */
public class NoOpUpsampler implements Upsampler {
	@Override
	public void upsample(byte[][][] data) {
	}
}
