/*
 * Caps the end of the last subpath with a circle centred on centerPoint and joins its outline
 * crossings.
 */
package com.aspose.omr.outline;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.strokes.PathWriter;

public class CircleEndCap extends CircleBase
{
	public CircleEndCap(float width, PathWriter graphics, PointF startPoint, PointF endPoint, PointF centerPoint, PointF anchorPoint)
	{
		super(width, graphics, startPoint, endPoint, centerPoint, anchorPoint);
	}

	@Override
	public void prepare()
	{
		setArc(anchorPoint, centerPoint);

		// Counts come from forward walks of the copy's item sequences, and skipEnd removes that
		// many items from the tail of the live last subpath.
		startHit = findCircleHit(endNormal.getStartItems().forwardIterator());
		endHit = findCircleHit(endNormal.getEndItems().forwardIterator());

		skipEnd(graphics.lastSubPath().getStartItems(), startHit.getCount());
		skipEnd(graphics.lastSubPath().getEndItems(), endHit.getCount());
	}

	@Override
	public void finish()
	{
		if (startHit.getPoint() != null)
			graphics.lineToEnd(startHit.getPoint().getX(), startHit.getPoint().getY());

		if (endHit.getPoint() != null)
			graphics.appendEndPoint(endHit.getPoint().getX(), endHit.getPoint().getY());
	}
}
