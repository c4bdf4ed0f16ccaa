/*
 * An immutable pair of floats, set once by the constructor and only read afterwards.
 */
package com.aspose.omr.imaging;

/**
 * A position given by float X and Y coordinates.
 */
public class Position2
{
	private final float x;
	private final float y;

	public Position2(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}
}
