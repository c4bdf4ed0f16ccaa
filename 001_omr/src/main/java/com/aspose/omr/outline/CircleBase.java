/*
 * Draws a circle of radius width around the edge point and finds where it crosses the outline.
 * setArc must run before draw or findCircleHit, since both read the points it sets; findCircleHit
 * returns a Hit counted the same way as findHit.
 */
package com.aspose.omr.outline;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.strokes.PathWriter;
import com.aspose.omr.strokes.StrokeItem;

import java.util.Iterator;

public abstract class CircleBase extends ArrowBase
{
	protected PointF center;
	protected PointF edge;

	protected Hit startHit;
	protected Hit endHit;

	protected CircleBase(float width, PathWriter graphics, PointF startPoint, PointF endPoint, PointF centerPoint, PointF anchorPoint)
	{
		super(width, graphics, startPoint, endPoint, centerPoint, anchorPoint);
	}

	/**
	 * edge is set to arcEnd, the circle's centre, and center to the point width lower in y, where
	 * draw starts and ends its loop.
	 */
	protected void setArc(PointF arcStart, PointF arcEnd)
	{
		float edgeX = arcEnd.getX();
		float edgeY = arcEnd.getY();

		float centerX = edgeX;
		float centerY = edgeY - width;

		edge = new PointF(edgeX, edgeY);
		center = new PointF(centerX, centerY);
	}

	// Approximates the circle with four cubic Bezier segments.
	@Override
	public void draw()
	{
		// k is the usual quarter-circle Bezier factor, so dk is the control-arm length; the curves
		// pass through (x0 + w, y0 + w), (x0, y0 + 2w) and (x0 − w, y0 + w), circling the edge
		// point.
		float k = 0.5522848F;
		float dk = width * k;

		float x0 = center.getX();
		float y0 = center.getY();

		graphics.moveToEnd(x0, y0);
		graphics.cubicToEnd(x0, y0, x0 + dk, y0, x0 + width, y0 + width - dk, x0 + width, y0 + width);
		graphics.cubicToEnd(x0 + width, y0 + width, x0 + width, y0 + width + dk, x0 + dk, y0 + 2 * width, x0, y0 + 2 * width);
		graphics.cubicToEnd(x0, y0 + 2 * width, x0 - dk, y0 + 2 * width, x0 - width, y0 + width + dk, x0 - width, y0 + width);
		graphics.cubicToEnd(x0 - width, y0 + width, x0 - width, y0 + width - dk, x0 - dk, y0, x0, y0);
	}

	/**
	 * Unlike findHit, items with a null point are not skipped, and each segment is tested against
	 * the whole circle, then filtered to crossings within it.
	 */
	protected Hit findCircleHit(Iterator<StrokeItem> itor)
	{
		PointF hitPoint = null;

		int skipCount = 0;
		PointF previousPoint = null;

		while (hitPoint == null && itor.hasNext())
		{
			skipCount += 1;
			PointF currentPoint = itor.next().getPoint();

			if (previousPoint != null)
			{
				PointF[] intersection = circleLineIntersect(previousPoint, currentPoint, edge, width);

				if (intersection.length > 0)
				{
					// The last crossing on the segment is kept, which lies farther along from previousPoint
					// toward currentPoint.
					for (int i = intersection.length - 1; i >= 0 && hitPoint == null; i--)
						if (onSegment(intersection[i], previousPoint, currentPoint))
							hitPoint = intersection[i];
					if (hitPoint != null && (Float.isNaN(hitPoint.getX()) || Float.isNaN(hitPoint.getX())))
						hitPoint = null;
				}
			}

			previousPoint = currentPoint;
		}

		return new Hit(hitPoint, hitPoint == null ? skipCount : skipCount - 1);
	}

	// True when p, a point on the line through aa and bb, lies between aa and bb.
	private static boolean onSegment(PointF p, PointF aa, PointF bb)
	{
		float dx = bb.getX() - aa.getX();
		float dy = bb.getY() - aa.getY();
		// A zero-length segment gives 0/0, so s is NaN and the test returns false.
		float s = ((p.getX() - aa.getX()) * dx + (p.getY() - aa.getY()) * dy) / (dx * dx + dy * dy);
		return s >= 0 && s <= 1;
	}

	//Find the points of intersection.
	private static PointF[] circleLineIntersect(PointF aa, PointF bb, PointF center, float radius)
	{
		float dx, dy, cx, cy, A, B, C, half, det, root, t;

		dx = bb.getX() - aa.getX();
		dy = bb.getY() - aa.getY();
		cx = center.getX() - aa.getX();
		cy = center.getY() - aa.getY();

		// Solves A·t² − 2B·t + C = 0 for points aa + t·(bb − aa) at distance radius from center,
		// returning t = half − root first. Example: aa (0, 0), bb (10, 0), center (5, 0) and
		// radius 2 give half 0.5, root 0.2 and points (3, 0) and (7, 0).
		A = dx * dx + dy * dy;
		B = dx * cx + dy * cy;
		C = cx * cx + cy * cy - radius * radius;

		half = B / A;
		det = half * half - C / A;

		if (det < 0)	//no intersection
			return new PointF[0];

		root = (float)Math.sqrt(det);

		t = -half + root;
		PointF p1 = new PointF(aa.getX() - dx * t, aa.getY() - dy * t);

		if (det == 0)	//one intersect.
			return new PointF[] {p1};

		t = -half - root;
		PointF p2 = new PointF(aa.getX() - dx * t, aa.getY() - dy * t);

		return new PointF[] {p1, p2};
	}
}
