package com.aspose.omr.pipeline;

/**
 * One step of a value pipeline.
 */
public interface Stage
{
	/**
	 * Writes the result for input into output, or back into input when output is null.
	 */
	void process(float[] input, float[] output);
}
