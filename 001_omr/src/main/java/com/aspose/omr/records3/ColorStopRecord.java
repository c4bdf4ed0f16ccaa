package com.aspose.omr.records3;

/**
 * Blend colors: the colors and their positions along the gradient.
 */
public final class ColorStopRecord extends ChildNode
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

	public final int[] getColorCodes()
	{
		return colorCodes;
	}
	public final void setColorCodes( int[] value )
	{
		colorCodes = value;
	}
	private int[] colorCodes;

	public final float[] getPositions()
	{
		return positions;
	}
	public final void setPositions( float[] value )
	{
		positions = value;
	}
	private float[] positions;
}
