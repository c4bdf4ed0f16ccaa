/*
 * Computes the three points of a triangular end shape from the last line direction, and tests its
 * base line against the stroke items through findHit.
 */
package com.aspose.omr.outline;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.strokes.PathWriter;
import com.aspose.omr.strokes.StrokeItem;

import java.util.Iterator;

/**
 * Triangle end shapes: a base line across the stroke at the end point and a tip beyond it.
 */
public abstract class LineArrowBase extends ArrowBase
{
	/**
	 * Null until computeLine runs; findLineHit and subclasses read them, so computeLine must come
	 * first.
	 */
	protected PointF innerPoint;
	protected PointF outerPoint;
	protected PointF farPoint;

	protected Hit startHit;
	protected Hit endHit;

	protected LineArrowBase(float width, PathWriter graphics, PointF startPoint, PointF endPoint, PointF centerPoint, PointF anchorPoint)
	{
		super(width, graphics, startPoint, endPoint, centerPoint, anchorPoint);
	}

	/**
	 * Builds the shape at q for a line coming from p. outerPoint and farPoint lie width to the
	 * left and to the right of q, innerPoint width beyond q. For p (0,0), q (10,0), width 4: outer
	 * (10,4), far (10,-4), inner (14,0). If p equals q, the points become NaN.
	 */
	protected void computeLine(PointF p, PointF q)
	{
		// dir is the line direction scaled to length width, so (-dir.y, dir.x) is the
		// perpendicular of the same length that places the two base points.
		PointF dir = normalize(new PointF(q.getX() - p.getX(), q.getY() - p.getY()), width);

		outerPoint = new PointF(q.getX() - dir.getY(), q.getY() + dir.getX());
		farPoint = new PointF(q.getX() + dir.getY(), q.getY() - dir.getX());
		innerPoint = new PointF(q.getX() + dir.getX(), q.getY() + dir.getY());
	}

	/**
	 * The hit line is the base, from outerPoint to farPoint.
	 */
	protected Hit findLineHit(Iterator<StrokeItem> itor)
	{
		return findHit(outerPoint, farPoint, itor);
	}
}
