/*
 * Orders RotatedRect segments by ascending endpoint distance; the raw compare casts both
 * arguments, so any other type throws ClassCastException.
 */
package com.aspose.omr.linedetect;

import com.aspose.omr.System.MathHelper;

import java.util.Comparator;

public class DistanceComparator implements Comparator
{
	public int compareDistance(RotatedRect x, RotatedRect y)
	{
		// Squared lengths keep the same order as real lengths without a square root.
		double distX = MathHelper.pow(x.getX1() - x.getX2(), 2.0) + MathHelper.pow(x.getY1() - x.getY2(), 2.0);
		double distY = MathHelper.pow(y.getX1() - y.getX2(), 2.0) + MathHelper.pow(y.getY1() - y.getY2(), 2.0);
		return (distX > distY) ? 1 : ((distX < distY) ? -1 : 0);
	}

	@Override
	public int compare(Object x, Object y)
	{
		return compareDistance((RotatedRect)x, (RotatedRect)y);
	}
}
