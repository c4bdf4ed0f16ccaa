/*
 * Base for shapes drawn at the ends of an outline held by a PathWriter. It stores the width, the
 * copy() results of the first and last subpaths, and the four points. Subclasses use findHit to
 * find where a shape edge crosses a copied subpath. They remove that many items from the same end
 * of the live subpath with skipStart or skipEnd, and later add the crossing points back through
 * the writer.
 */
package com.aspose.omr.outline;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.strokes.PathWriter;
import com.aspose.omr.strokes.StrokeItem;
import com.aspose.omr.strokes.StrokeItemSequence;
import com.aspose.omr.strokes.StrokeSection;

import java.util.Iterator;

public abstract class ArrowBase implements Drawable
{
	protected float width;

	protected PathWriter graphics;

	protected StrokeSection startNormal;
	protected StrokeSection endNormal;

	protected PointF startPoint;
	protected PointF endPoint;
	protected PointF centerPoint;
	protected PointF anchorPoint;

	protected ArrowBase(float width, PathWriter graphics, PointF startPoint, PointF endPoint, PointF centerPoint, PointF anchorPoint)
	{
		this.width = width;
		this.graphics = graphics;

		// Searches read these copies while the live subpaths are trimmed, so a count must match
		// the live sequence item for item.
		startNormal = graphics.firstSubPath().copy();
		endNormal = graphics.lastSubPath().copy();
		this.startPoint =  startPoint.copy();
		this.endPoint =  endPoint.copy();
		this.centerPoint =  centerPoint.copy();
		this.anchorPoint =  anchorPoint.copy();
	}

	static protected class Hit
	{
		private PointF point;
		private int count;

		public Hit(PointF point, int count)
		{
			this.point = point;
			this.count = count;
		}

		public PointF getPoint()
		{
			return point;
		}

		public int getCount()
		{
			return count;
		}
	}

	/**
	 * Items with a null point are skipped. For items A, B, C with the crossing on B–C, skipCount
	 * ends at 3 and the count returned is 2; with no crossing every consumed item is counted.
	 */
	protected Hit findHit(PointF hitStart, PointF hitEnd, Iterator<StrokeItem> itor)
	{
		PointF hitPoint = null;

		int skipCount = 0;
		PointF previousPoint = null;

		while (hitPoint == null && itor.hasNext())
		{
			skipCount += 1;
			PointF currentPoint = itor.next().getPoint();

			if (currentPoint != null)
			{
				if (previousPoint != null)
					hitPoint = intersect(hitStart, hitEnd, previousPoint, currentPoint);

				previousPoint = currentPoint;
			}
		}

		return new Hit(hitPoint, hitPoint == null ? skipCount : skipCount - 1);
	}

	protected void skipStart(StrokeItemSequence items, int count)
	{
		skipItems(items.forwardIterator(), count);
	}

	protected void skipEnd(StrokeItemSequence items, int count)
	{
		skipItems(items.reverseIterator(), count);
	}

	private void skipItems(Iterator<StrokeItem> itor, int count)
	{
		int skipped = 0;

		while (itor.hasNext() && skipped < count)
		{
			skipped += 1;
			itor.next();
			itor.remove();
		}
	}

	/**
	 * Example: (3, 4) with length 10 gives factor 2 and the point (6, 8).
	 */
	static public PointF normalize(PointF point, float length)
	{
		float factor = length/(float)Math.sqrt(point.getX()*point.getX() + point.getY()*point.getY());
		return new PointF(point.getX() * factor, point.getY() * factor);
	}

	static public PointF intersect(PointF hitStart, PointF hitEnd, PointF x, PointF y)
	{
		// Near-parallel segments, with |det| below 0.0001, give null; otherwise t and u, the
		// positions along each segment, must both lie in [0, 1], ends included.
		float det = (hitStart.getX() - hitEnd.getX()) * (y.getY() - x.getY()) -
				(hitStart.getY() - hitEnd.getY()) * (y.getX() - x.getX());

		float t = ((hitStart.getX() - x.getX()) * (y.getY() - x.getY()) -
				(hitStart.getY() - x.getY()) * (y.getX() - x.getX())) / det;

		float u = ((hitStart.getX() - hitEnd.getX()) * (hitStart.getY() - x.getY()) -
				(hitStart.getY() - hitEnd.getY()) * (hitStart.getX() - x.getX())) / det;

		// for no intersection.
		if (Math.abs(det) < 0.0001)
			return null;

		// for intersection.
		if (0.0 <= t && t <= 1.0 && 0.0 <= u && u <= 1.0)
			return new PointF(hitStart.getX() + t * (hitEnd.getX() - hitStart.getX()), hitStart.getY() + t * (hitEnd.getY() - hitStart.getY()));

		// returns null no intersection.
		return null;
	}

	/**
	 * Works in place, so every holder of a or b sees the swap.
	 */
	protected void swapPoints(PointF a, PointF b)
	{
		PointF temp = new PointF(a.getX(), a.getY());

		a.setX(b.getX());
		a.setY(b.getY());
		b.setX(temp.getX());
		b.setY(temp.getY());
	}
}
