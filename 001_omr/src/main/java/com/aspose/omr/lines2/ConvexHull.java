/*
 * Scans the points once, keeping the points with the least and greatest y and x; top is the point
 * with the least y.
 */
package com.aspose.omr.lines2;

import com.aspose.omr.bitmap.Point2;

/**
 * The extreme points of a point set, which are vertices of its convex hull: the topmost,
 * bottommost, leftmost and rightmost points (the first one found on ties).
 */
public class ConvexHull
{
	public Point2 top;
	public Point2 bottom;
	public Point2 left;
	public Point2 right;

	public ConvexHull(Iterable<Point2> points)
	{
		for (Point2 p : points)
		{
			// The first point seeds all four extremes; with no points they all stay null.
			if (top == null)
			{
				top = bottom = left = right = p;
				continue;
			}
			if (p.getY() < top.getY())
				top = p;
			if (p.getY() > bottom.getY())
				bottom = p;
			if (p.getX() < left.getX())
				left = p;
			if (p.getX() > right.getX())
				right = p;
		}
	}
}
