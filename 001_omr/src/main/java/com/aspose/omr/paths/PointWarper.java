/*
 * Places a point of a source rectangle on a parallelogram given by an origin, two side lengths and
 * two directions.
 */
package com.aspose.omr.paths;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;

/**
 * Maps points of a rectangle onto a parallelogram.
 */
public final class PointWarper
{
	private PointWarper()
	{
	}

	/**
	 * The point's relative position in bounds is laid along two sides from origin: one of length
	 * width in direction angle, one of length height in direction normalAngle (radians).
	 */
	public static PointF warp(RectangleF bounds, PointF origin, double width, double height, double angle,
			double normalAngle, PointF point)
	{
		double u = bounds.getWidth() == 0 ? 0 : (point.getX() - bounds.getX()) / bounds.getWidth();
		double v = bounds.getHeight() == 0 ? 0 : (point.getY() - bounds.getY()) / bounds.getHeight();
		// Bounds (0,0,10,10), point (5,10), origin (100,100), width 20, height 40, angle 0 and
		// normalAngle pi/2 give u 0.5, v 1 and the point (110, 140).
		double x = origin.getX() + u * width * Math.cos(angle) + v * height * Math.cos(normalAngle);
		double y = origin.getY() + u * width * Math.sin(angle) + v * height * Math.sin(normalAngle);
		return new PointF((float) x, (float) y);
	}
}
