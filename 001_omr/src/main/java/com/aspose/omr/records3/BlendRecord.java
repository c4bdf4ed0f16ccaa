package com.aspose.omr.records3;

/**
 * Blend factors: the factors and their positions along the gradient.
 */
public final class BlendRecord extends ChildNode
{
	public final int getCount()
	{
		return count;
	}
	public final void setCount( int value )
	{
		count = value;
	}
	private int count;

	public final float[] getPositions()
	{
		return positions;
	}
	public final void setPositions( float[] value )
	{
		positions = value;
	}
	private float[] positions;

	public final float[] getFactors()
	{
		return factors;
	}
	public final void setFactors( float[] value )
	{
		factors = value;
	}
	private float[] factors;
}
