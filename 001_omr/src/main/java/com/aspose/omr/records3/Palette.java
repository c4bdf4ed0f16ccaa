package com.aspose.omr.records3;

/**
 * Blend colors of a gradient brush: the colors and their positions (weights) along the gradient.
 * The index holds the number of entries.
 */
public final class Palette extends FillSource
{
	public final int getIndex()
	{
		return index;
	}
	public final void setIndex( int value )
	{
		index = value;
	}
	private int index;

	/**
	 * The number of colors and positions, which is the index.
	 */
	public final int getCount()
	{
		return index;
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
