/*
 * Does nothing when output is null or the same array; otherwise copies the prefix that both arrays
 * share.
 */
package com.aspose.omr.pipeline;

/**
 * The identity stage: values pass unchanged.
 */
public class DefaultStage implements Stage
{
	@Override
	public void process(float[] input, float[] output)
	{
		if (output != null && output != input)
		{
			System.arraycopy(input, 0, output, 0, Math.min(input.length, output.length));
		}
	}
}
