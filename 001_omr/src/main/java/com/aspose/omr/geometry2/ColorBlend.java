/*
 * Two parallel arrays, one entry per stop, holding a multicolor gradient's colors and positions.
 */
package com.aspose.omr.geometry2;

import com.aspose.omr.bitmap.BrushColor;

/**
 * The colors of a multicolor gradient and their positions along it, from 0 to 1.
 */
public final class ColorBlend
{
	private BrushColor[] colors;
	private float[] positions;

	public ColorBlend()
	{
		this(1);
	}

	public ColorBlend(int count)
	{
		// Colors start null and positions 0 for count entries; setters keep the given arrays
		// themselves and getters return them, so edits through either show up here.
		colors = new BrushColor[count];
		positions = new float[count];
	}

	public BrushColor[] getColors()
	{
		return colors;
	}

	public void setColors(BrushColor[] value)
	{
		colors = value;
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
