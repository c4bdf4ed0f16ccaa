/*
 * Wraps a point's coordinates as Float objects, and builds arrays of them from integer or float
 * point arrays.
 */
package com.aspose.omr.paths;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;

/**
 * A point whose coordinates are boxed numbers, so integer and float points can be handled alike.
 */
public final class PointBox
{
	/**
	 * Final and set only in the constructor, so a PointBox never changes.
	 */
	private final Float x;
	private final Float y;

	public PointBox(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public Float getX()
	{
		return x;
	}

	public Float getY()
	{
		return y;
	}

	public boolean sameAs(PointBox other)
	{
		// Compares unboxed values, not Float references, so -0 and 0 match and NaN never matches.
		return x.floatValue() == other.x.floatValue() && y.floatValue() == other.y.floatValue();
	}

	/**
	 * Null gives null.
	 */
	public static PointBox[] of(Point2[] points)
	{
		if (points == null)
		{
			return null;
		}
		PointBox[] result = new PointBox[points.length];
		for (int i = 0; i < points.length; i++)
		{
			// A null element of points throws NullPointerException.
			result[i] = new PointBox(points[i].getX(), points[i].getY());
		}
		return result;
	}

	public static PointBox[] of(PointF[] points)
	{
		if (points == null)
		{
			return null;
		}
		PointBox[] result = new PointBox[points.length];
		for (int i = 0; i < points.length; i++)
		{
			result[i] = new PointBox(points[i].getX(), points[i].getY());
		}
		return result;
	}
}
