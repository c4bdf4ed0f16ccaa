/*
 * Places an arrow head at centerPoint on the anchorPoint–centerPoint line and joins it to the end
 * of the last subpath.
 */
package com.aspose.omr.outline;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.strokes.PathWriter;

public class ArrowStartEnd extends ArrowHeadBase
{
	public ArrowStartEnd(float width, PathWriter graphics, PointF startPoint, PointF endPoint, PointF centerPoint, PointF anchorPoint)
	{
		super(width, graphics, startPoint, endPoint, centerPoint, anchorPoint);
	}

	@Override
	public void prepare()
	{
		computeWings(anchorPoint, centerPoint);
		// Mirrors the wing labels in place, so the other wing is tested against the start-item
		// side when walking back from the end.
		swapPoints(leftWing, rightWing);

		// Hits are searched on the copy walking back from the tail; the counts then trim the same
		// items from the live last subpath.
		leftHit = findWingHit(leftWing, endNormal.getStartItems().reverseIterator());
		rightHit = findWingHit(rightWing, endNormal.getEndItems().reverseIterator());

		skipEnd(graphics.lastSubPath().getStartItems(), leftHit.getCount());
		skipEnd(graphics.lastSubPath().getEndItems(), rightHit.getCount());
	}

	@Override
	public void finish()
	{
		if (leftHit.getPoint() != null)
			graphics.lineToEnd(leftHit.getPoint().getX(), leftHit.getPoint().getY());

		if (rightHit.getPoint() != null)
			graphics.appendEndPoint(rightHit.getPoint().getX(), rightHit.getPoint().getY());
	}

	@Override
	public void draw()
	{
		graphics.moveToEnd(leftWing.getX(), leftWing.getY());
		graphics.lineToEnd(innerPoint.getX(), innerPoint.getY());
		graphics.lineToEnd(rightWing.getX(), rightWing.getY());
		graphics.lineToEnd(outerPoint.getX(), outerPoint.getY());
	}
}
