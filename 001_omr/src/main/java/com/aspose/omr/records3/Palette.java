/*
 * Stores blend colors together with their positions along a gradient, with the number of entries
 * kept apart from the arrays.
 */
package com.aspose.omr.records3;

/**
 * Blend colors of a gradient brush: the colors and their positions (weights) along the gradient.
 * The count holds the number of entries.
 */
public final class Palette extends FillSource
{
	/**
	 * Returns the count field, the same value as getCount, so setCount changes the result of both
	 * getters.
	 */
	public final int getIndex()
	{
		return count;
	}
	public final void setCount( int value )
	{
		count = value;
	}
	/**
	 * Nothing here checks this count against the lengths of weights and colors.
	 */
	private int count;

	/**
	 * The number of colors and positions.
	 */
	public final int getCount()
	{
		return count;
	}

	public final float[] getWeights()
	{
		return weights;
	}
	public final void setWeights( float[] value )
	{
		weights = value;
	}
	private float[] weights;

	public final int[] getColors()
	{
		return colors;
	}
	public final void setColors( int[] value )
	{
		colors = value;
	}
	private int[] colors;
}
