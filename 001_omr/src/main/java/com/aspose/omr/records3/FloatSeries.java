/*
 * Record holding float samples and a sampleCount set separately; neither setter adjusts the other,
 * so the caller keeps them in step.
 */
package com.aspose.omr.records3;

public class FloatSeries extends DataRecord
{
	public final float[] getSamples()
	{
		return samples;
	}
	public final void setSamples( float[] value )
	{
		samples = value;
	}
	private float[] samples;

	public final int getSampleCount()
	{
		return sampleCount;
	}
	public final void setSampleCount( int value )
	{
		sampleCount = value;
	}
	private int sampleCount;
}
