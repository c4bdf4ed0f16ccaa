/*
 * Extends the direction maps with two same-sized float bitmaps, whose values
 * LineCandidate.accumulate adds to weightSum (gradX) and strengthSum (gradY).
 */
package com.aspose.omr.lines2;

import com.aspose.omr.bitmap4.FloatBitmap;

class GradientMaps extends DirectionMaps
{
	private FloatBitmap gradX;
	private FloatBitmap gradY;

	public GradientMaps(int width, int height, int radius)
	{
		super(width, height, radius);
		gradX = new FloatBitmap(width, height);
		gradY = new FloatBitmap(width, height);
	}

	public FloatBitmap getGradX()
	{
		return gradX;
	}

	public void setGradX(FloatBitmap value)
	{
		gradX = value;
	}

	public FloatBitmap getGradY()
	{
		return gradY;
	}

	public void setGradY(FloatBitmap value)
	{
		gradY = value;
	}
}
