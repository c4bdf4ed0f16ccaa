/*
 * Places an arrow head at startPoint on the endPoint–startPoint line and joins it to the start of
 * the first subpath.
 */
package com.aspose.omr.outline;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.strokes.PathWriter;

public class ArrowEndStart extends ArrowHeadBase
{
	public ArrowEndStart(float width, PathWriter graphics, PointF startPoint, PointF endPoint, PointF centerPoint, PointF anchorPoint)
	{
		super(width, graphics, startPoint, endPoint, centerPoint, anchorPoint);
	}

	@Override
	public void prepare()
	{
		computeWings(endPoint, startPoint);

		// Walks the copied first subpath from its head, so each count trims the matching leading
		// items of the live subpath below.
		leftHit = findWingHit(leftWing, startNormal.getStartItems().forwardIterator());
		rightHit = findWingHit(rightWing, startNormal.getEndItems().forwardIterator());

		skipStart(graphics.firstSubPath().getStartItems(), leftHit.getCount());
		skipStart(graphics.firstSubPath().getEndItems(), rightHit.getCount());
	}

	@Override
	public void finish()
	{
		// Requires prepare to have run, since the hits are set only there; a null point means no
		// crossing, and nothing is added for it.
		if (leftHit.getPoint() != null)
			graphics.moveToStart(leftHit.getPoint().getX(), leftHit.getPoint().getY());

		if (rightHit.getPoint() != null)
			graphics.lineToStart(rightHit.getPoint().getX(), rightHit.getPoint().getY());
	}

	@Override
	public void draw()
	{
		graphics.moveToEnd(rightWing.getX(), rightWing.getY());
		graphics.lineToEnd(innerPoint.getX(), innerPoint.getY());
		graphics.lineToEnd(leftWing.getX(), leftWing.getY());
		graphics.lineToEnd(outerPoint.getX(), outerPoint.getY());
	}
}
