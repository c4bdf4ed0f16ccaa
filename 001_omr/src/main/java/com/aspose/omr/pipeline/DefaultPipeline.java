/*
 * Chains stages over one array: each stage runs in the order it was added and changes values in
 * place. At the end the result is copied to output when output is a separate array.
 */
package com.aspose.omr.pipeline;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its stages in the order they were added, each in place on the values.
 */
public class DefaultPipeline implements StagePipeline
{
	private final List<Stage> stages = new ArrayList<Stage>();

	public DefaultPipeline(Stage first)
	{
		add(first);
	}

	@Override
	public void add(Stage stage)
	{
		stages.add(stage);
	}

	@Override
	public void process(float[] values, float[] output)
	{
		for (Stage stage : stages)
		{
			// Passing null tells each stage to write back into values, so the next stage reads the
			// previous stage's result.
			stage.process(values, null);
		}
		if (output != null && output != values)
		{
			System.arraycopy(values, 0, output, 0, Math.min(values.length, output.length));
		}
	}
}
