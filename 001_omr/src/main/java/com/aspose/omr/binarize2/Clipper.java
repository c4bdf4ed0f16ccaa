/*
 * Restricts integer and float points and segments to an axis-aligned rectangle whose last column
 * is left+width-1 and last row is top+height-1. Segment clipping first tests each endpoint against
 * those bounds. If both endpoints are inside, it returns the input unchanged. Otherwise it meets
 * the segment's infinite line with the four border lines, keeps the hits inside the rectangle, and
 * moves each outside endpoint to its nearest hit. If there is no hit, the result is null.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.collections5.ObjectList;

/**
 * Clips points and line segments to a rectangle.
 */
public class Clipper
{


	/**
	 * Clamps each coordinate on its own; with left 10 and width 5 the right limit is 14, so x 20
	 * becomes 14 and x 3 becomes 10.
	 */
	public static Point2 clampPoint(Point2 src, int left, int top, int width, int height)
	{
		int px = src.getX(), py = src.getY();
		int right = left + width - 1, bottom = top + height - 1;
		if (px < left)
			px = left;
		if (right < px)
			px = right;
		if (py < top)
			py = top;
		if (bottom < py)
			py = bottom;
		return new Point2(px, py);
	}

	public static LineSegment clampSegment(Point2 start, Point2 end, int left, int top, int width, int height)
	{
		return clipSegment(new LineSegment(start, end), left, top, width, height);
	}

	public static LineSegment clipSegment(LineSegment iL, int left, int top, int width, int height)
	{
		int right = left + width - 1, bottom = top + height - 1;
		int r1 = -1, r2 = -1;
		Point2 stv = iL.start;
		// r1 is -1 when all four tests hold, meaning the start lies inside, and 0 as soon as any
		// test fails.
		r1 = ((left <= stv.getX()) ? -1 : 0) & ((top <= stv.getY()) ? -1 : 0) & ((stv.getX() <= right) ? -1 : 0) & ((stv.getY() <= bottom) ? -1 : 0);
		Point2 env = iL.end;
		r2 = ((left <= env.getX()) ? -1 : 0) & ((top <= env.getY()) ? -1 : 0) & ((env.getX() <= right) ? -1 : 0) & ((env.getY() <= bottom) ? -1 : 0);

		// Both endpoints are inside, so the same object is returned, not a copy.
		if (r1 != 0 && r2 != 0)
			return iL;
		else
		{
			//intersect line with all 4 borders of rectangle
			LineSegment result = new LineSegment(iL);
			// The hits come from the whole line, not only the segment, so an outside endpoint is
			// replaced by the nearest point where the line meets the rectangle.
			ObjectList<Point2> intersection = intersectBorder(new LineFit(iL.start, iL.end), left, top, width, height);
			if (intersection.size() > 0)
			{
				if (r1 == 0)
				{
					//the start point lies outside the rectangle
					result.start = nearestPoint(result.start, intersection);
				}
				if (r2 == 0)
				{
					result.end = nearestPoint(result.end, intersection);
				}
				return result;
			}
		}
		return null;
	}

	protected static ObjectList<Point2> intersectBorder(LineFit l1, int left, int top, int width, int height)
	{
		int right = left + width - 1, bottom = top + height - 1;
		ObjectList<Point2> intersection = new ObjectList<Point2>();
		ObjectList<LineFit> borders = new ObjectList<LineFit>();
		// Each border line runs from its edge's corner to a point at least 1000 pixels along that
		// edge, so the two points differ even when width or height is zero.
		borders.addItem(new LineFit(new Point2(left, top), new Point2(left, top + MathHelper.max(height, 1000))));//left
		borders.addItem(new LineFit(new Point2(left, top), new Point2(left + MathHelper.max(width, 1000), top)));//top
		borders.addItem(new LineFit(new Point2(right, top), new Point2(right, top + MathHelper.max(height, 1000))));//right
		borders.addItem(new LineFit(new Point2(left, bottom), new Point2(left + MathHelper.max(width, 1000), bottom)));//bottom
		//keep the intersections that lie inside the rectangle
		for (int j = 0; j < borders.size(); j++)
		{
			PointPair p = GeometryUtils.lineIntersection(l1, borders.getItem(j));
			if (null != p)
			{
				Point2 intersect = p.getPixelPoint();
				// This is the same inside test as in clipSegment; a line through a corner meets
				// two borders there and can add the point twice, which nearestPoint tolerates.
				int r = ((left <= intersect.getX()) ? -1 : 0) & ((top <= intersect.getY()) ? -1 : 0) & ((intersect.getX() <= right) ? -1 : 0) & ((intersect.getY() <= bottom) ? -1 : 0);
				if (r != 0)
				{
					intersection.addItem(intersect.copy());
				}
			}
		}
		return intersection;
	}

	protected static PointF nearestPointF(PointF src, ObjectList<Point2> candidateArray)
	{
		// The (int) cast truncates toward zero, so (2.7, -0.5) is matched as (2, 0), and the
		// returned coordinates are whole numbers.
		Point2 result = nearestPoint(new Point2((int)src.getX(), (int)src.getY()), candidateArray);
		return new PointF((float)result.getX(), (float)result.getY());
	}

	protected static Point2 nearestPoint(Point2 src, ObjectList<Point2> candidateArray)
	{
		// Needs at least one candidate; both callers check that the list is not empty. Copies are
		// returned, so the caller can change the result without touching the list.
		Point2 closest = candidateArray.getItem(0).copy();
		double closestDist = GeometryUtils.distance(src, closest);
		for (int i = 0; i < candidateArray.size(); i++)
		{
			double dist = GeometryUtils.distance(src, candidateArray.getItem(i));
			// Replaces only on a strictly smaller distance, so on a tie the earlier candidate
			// wins.
			if (!(closestDist <= dist))
			{
				closest = candidateArray.getItem(i).copy();
				closestDist = dist;
			}
		}
		return closest;
	}

	public static Segment clipFloatSegment(Segment iL, int left, int top, int width, int height)
	{
		int right = left + width - 1, bottom = top + height - 1;
		int r1 = -1, r2 = -1;
		// One scratch copy serves both inside tests: it is filled from start here and overwritten
		// with end below.
		PointF pt = iL.start.copy();
		r1 = ((left <= pt.getX()) ? -1 : 0) & ((top <= pt.getY()) ? -1 : 0) & ((pt.getX() <= right) ? -1 : 0) & ((pt.getY() <= bottom) ? -1 : 0);
		iL.end.copyTo(pt);
		r2 = ((left <= pt.getX()) ? -1 : 0) & ((top <= pt.getY()) ? -1 : 0) & ((pt.getX() <= right) ? -1 : 0) & ((pt.getY() <= bottom) ? -1 : 0);

		if (r1 != 0 && r2 != 0)
			return iL;
		else
		{
			//intersect line with all 4 borders of rectangle
			Segment result = new Segment(iL);
			ObjectList<Point2> intersection = intersectBorder(new LineFit(iL.start, iL.end), left, top, width, height);
			if (intersection.size() > 0)
			{
				if (r1 == 0)
				{
					//the start point lies outside the rectangle
					result.start = nearestPointF(result.start, intersection);
				}
				if (r2 == 0)
				{
					result.end = nearestPointF(result.end, intersection);
				}
				return result;
			}
		}
		return null;
	}
}
