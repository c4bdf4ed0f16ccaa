/*
 * Contract for an ordered chain of stages; add appends, and process runs them in that order.
 */
package com.aspose.omr.pipeline;

/**
 * A sequence of stages run one after another.
 */
public interface StagePipeline
{
	void add(Stage stage);

	/**
	 * Runs every stage in order on values; the result goes to output, or back into values when
	 * output is null.
	 */
	void process(float[] values, float[] output);
}
