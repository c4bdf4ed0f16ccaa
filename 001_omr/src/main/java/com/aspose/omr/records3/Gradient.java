/*
 * Stores blend factors together with their positions along a gradient, with the number of entries
 * kept apart from the arrays.
 */
package com.aspose.omr.records3;

/**
 * Blend factors of a gradient brush: the factors (colors) and their positions (offsets) along the
 * gradient. The count holds the number of entries.
 */
public final class Gradient extends FillSource
{
	/**
	 * Returns the same count field as getCount, so setCount changes the result of both getters.
	 */
	public final int getKind()
	{
		return count;
	}
	public final void setCount( int value )
	{
		count = value;
	}
	/**
	 * Nothing here checks this count against the lengths of offsets and colors.
	 */
	private int count;

	/**
	 * The number of factors and positions.
	 */
	public final int getCount()
	{
		return count;
	}

	public final float[] getOffsets()
	{
		return offsets;
	}
	public final void setOffsets( float[] value )
	{
		offsets = value;
	}
	private float[] offsets;

	public final float[] getColors()
	{
		return colors;
	}
	public final void setColors( float[] value )
	{
		colors = value;
	}
	private float[] colors;
}
