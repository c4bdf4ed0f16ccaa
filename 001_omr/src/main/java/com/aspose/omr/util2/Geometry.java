package com.aspose.omr.util2;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

public final class Geometry
{
	/**
	 * compare two float arrays.
	 * 
	 * @param a1 the array to be compared
	 * @param a2 the array to be compared
	 */
	public static boolean arraysEqual(float[] a1, float[] a2)
	{
		// The same reference, including two nulls, counts as equal; NaN elements never compare
		// equal, while 0.0 equals -0.0.
		if (a1 == a2 )
		{
			return true;
		}

		if ( (a1 == null) || (a2 == null) )
		{
			return false;
		}

		if (a1.length != a2.length)
		{
			return false;
		}

		for (int i=0; i<a1.length; i++)
		{
			if (a1[i] != a2[i])
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * create Transform for mapping one rectangle to another.
	 * @param srcRect Source rectangle.
	 * @param dstRect Destination rectangle.
	 * 
	 * @return Created transform
	 */ 
	public static AffineTransform rectToRectTransform(Rectangle srcRect, Rectangle dstRect)
	{
		double sx  = dstRect.width  / srcRect.getWidth();
		double sy  = dstRect.height / srcRect.getHeight();

		// The translation puts the source origin on the destination origin: src x=10, dst x=0,
		// sx=2 gives tx=-20.
		return new AffineTransform(sx
				, 0
				, 0
				, sy
				, dstRect.x - sx * srcRect.x
				, dstRect.y - sy * srcRect.y
				);
	}
}
