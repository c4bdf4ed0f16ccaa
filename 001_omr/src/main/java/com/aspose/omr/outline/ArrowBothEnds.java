/*
 * Draws a three-point decoration at the end of the last subpath from the anchorPoint–centerPoint
 * line and joins it to the trimmed outline.
 */
package com.aspose.omr.outline;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.strokes.PathWriter;

public class ArrowBothEnds extends LineArrowBase
{
	public ArrowBothEnds(float width, PathWriter graphics, PointF startPoint, PointF endPoint, PointF centerPoint, PointF anchorPoint)
	{
		super(width, graphics, startPoint, endPoint, centerPoint, anchorPoint);
	}

	@Override
	public void prepare()
	{
		computeLine(anchorPoint, centerPoint);
		// Exchanges outerPoint and farPoint in place before the hit searches and draw read them.
		swapPoints(outerPoint, farPoint);

		startHit = findLineHit(endNormal.getStartItems().reverseIterator());
		endHit = findLineHit(endNormal.getEndItems().reverseIterator());

		skipEnd(graphics.lastSubPath().getStartItems(), startHit.getCount());
		skipEnd(graphics.lastSubPath().getEndItems(), endHit.getCount());
	}

	@Override
	public void finish()
	{
		// lineToEnd extends the path to the start-side hit and appendEndPoint adds the end-side
		// hit; each is skipped when no crossing was found.
		if (startHit.getPoint() != null)
			graphics.lineToEnd(startHit.getPoint().getX(), startHit.getPoint().getY());

		if (endHit.getPoint() != null)
			graphics.appendEndPoint(endHit.getPoint().getX(), endHit.getPoint().getY());
	}

	@Override
	public void draw()
	{
		graphics.moveToEnd(outerPoint.getX(), outerPoint.getY());
		graphics.lineToEnd(innerPoint.getX(), innerPoint.getY());
		graphics.lineToEnd(farPoint.getX(), farPoint.getY());
	}
}
