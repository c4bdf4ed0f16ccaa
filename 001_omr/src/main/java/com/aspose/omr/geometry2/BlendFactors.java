/*
 * Two parallel float arrays, one entry per blend point, holding a gradient's factors and
 * positions.
 */
package com.aspose.omr.geometry2;

/**
 * How a gradient falls off: the share of the end color (factor, 0 to 1) at each position along
 * it (0 to 1).
 */
public final class BlendFactors
{
	private float[] factors;
	private float[] positions;

	public BlendFactors()
	{
		this(1);
	}

	public BlendFactors(int count)
	{
		// Both arrays start zero-filled with count entries; the setters store the caller's array
		// itself, and nothing checks that the two lengths agree.
		factors = new float[count];
		positions = new float[count];
	}

	public float[] getFactors()
	{
		return factors;
	}

	public void setFactors(float[] value)
	{
		factors = value;
	}

	public float[] getPositions()
	{
		return positions;
	}

	public void setPositions(float[] value)
	{
		positions = value;
	}
}
