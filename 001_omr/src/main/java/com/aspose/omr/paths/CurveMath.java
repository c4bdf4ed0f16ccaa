/*
 * Small geometry helpers: parallelogram corners, corner reordering, distance, direction and a
 * flatness test for a middle point.
 */
package com.aspose.omr.paths;

import com.aspose.omr.bitmap.PointF;

/**
 * Point helpers for warping paths onto a quadrilateral.
 */
public final class CurveMath
{
	private CurveMath()
	{
	}

	/**
	 * The parallelogram of an upper-left, upper-right and lower-left corner: those three and the
	 * lower-right corner upperRight + lowerLeft - upperLeft.
	 */
	public static PointF[] buildControls(PointF upperLeft, PointF upperRight, PointF lowerLeft)
	{
		// For upper-left (0,0), upper-right (4,0) and lower-left (0,3), the fourth corner is
		// (4,3).
		return new PointF[] { upperLeft, upperRight, lowerLeft,
				new PointF(upperRight.getX() + lowerLeft.getX() - upperLeft.getX(),
						upperRight.getY() + lowerLeft.getY() - upperLeft.getY()) };
	}

	/**
	 * Corners given as upper-left, upper-right, lower-left, lower-right, returned in order
	 * around the quadrilateral: upper-left, upper-right, lower-right, lower-left.
	 */
	public static PointF[] normalizeQuad(PointF upperLeft, PointF upperRight, PointF lowerLeft, PointF lowerRight)
	{
		// Only reorders; nothing checks that the corners form a convex quad.
		return new PointF[] { upperLeft, upperRight, lowerRight, lowerLeft };
	}

	public static double distance(PointF a, PointF b)
	{
		double dx = b.getX() - a.getX();
		double dy = b.getY() - a.getY();
		return Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * The direction from a to b in radians.
	 */
	public static double angleOf(PointF a, PointF b)
	{
		// atan2 gives a value from -pi to pi; on a y-down image positive angles turn clockwise.
		return Math.atan2(b.getY() - a.getY(), b.getX() - a.getX());
	}

	/**
	 * True when middle lies within tolerance of the line through start and end.
	 */
	public static boolean isFlat(PointF start, PointF middle, PointF end, float tolerance)
	{
		double length = distance(start, end);
		// Coinciding ends would divide by zero, so the distance to start is used instead.
		if (length == 0)
		{
			return distance(start, middle) <= tolerance;
		}
		// The cross product over the base length is the perpendicular distance: start (0,0), end
		// (10,0) and middle (5,0.2) give 2 / 10 = 0.2.
		double cross = (end.getX() - start.getX()) * (middle.getY() - start.getY())
				- (end.getY() - start.getY()) * (middle.getX() - start.getX());
		return Math.abs(cross) / length <= tolerance;
	}
}
