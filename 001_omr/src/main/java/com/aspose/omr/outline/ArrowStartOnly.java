/*
 * Draws a three-point decoration at startPoint from the endPoint–startPoint line and joins it to
 * the start of the first subpath.
 */
package com.aspose.omr.outline;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.strokes.PathWriter;

public class ArrowStartOnly extends LineArrowBase
{
	public ArrowStartOnly(float width, PathWriter graphics, PointF startPoint, PointF endPoint, PointF centerPoint, PointF anchorPoint)
	{
		super(width, graphics, startPoint, endPoint, centerPoint, anchorPoint);
	}

	@Override
	public void prepare()
	{
		computeLine(endPoint, startPoint);

		// Searches the copied first subpath from its head; each count then removes the same
		// leading items from the live subpath.
		startHit = findLineHit(startNormal.getStartItems().forwardIterator());
		endHit = findLineHit(startNormal.getEndItems().forwardIterator());

		skipStart(graphics.firstSubPath().getStartItems(), startHit.getCount());
		skipStart(graphics.firstSubPath().getEndItems(), endHit.getCount());
	}

	@Override
	public void finish()
	{
		// moveToStart and lineToStart place the two crossings at the head of the trimmed path.
		if (startHit.getPoint() != null)
			graphics.moveToStart(startHit.getPoint().getX(), startHit.getPoint().getY());

		if (endHit.getPoint() != null)
			graphics.lineToStart(endHit.getPoint().getX(), endHit.getPoint().getY());
	}

	@Override
	public void draw()
	{
		graphics.moveToEnd(outerPoint.getX(), outerPoint.getY());
		graphics.lineToEnd(farPoint.getX(), farPoint.getY());
		graphics.lineToEnd(innerPoint.getX(), innerPoint.getY());
	}
}
