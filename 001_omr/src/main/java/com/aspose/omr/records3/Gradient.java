package com.aspose.omr.records3;

/**
 * Blend factors of a gradient brush: the factors (colors) and their positions (offsets) along the
 * gradient. The kind holds the number of entries.
 */
public final class Gradient extends FillSource
{
	public final int getKind()
	{
		return kind;
	}
	public final void setKind( int value )
	{
		kind = value;
	}
	private int kind;

	/**
	 * The number of factors and positions, which is the kind.
	 */
	public final int getCount()
	{
		return kind;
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
