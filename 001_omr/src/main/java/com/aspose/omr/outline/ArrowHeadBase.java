/*
 * Builds an arrow head centred at q on the p–q line and tests its slanted sides against the
 * outline. computeWings must run first, since findWingHit and the subclasses' draw code read the
 * outerPoint and wings it sets.
 */
package com.aspose.omr.outline;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.strokes.PathWriter;
import com.aspose.omr.strokes.StrokeItem;

import java.util.Iterator;

public abstract class ArrowHeadBase extends ArrowBase
{
	protected PointF innerPoint;
	protected PointF outerPoint;

	protected PointF leftWing;
	protected PointF rightWing;

	protected Hit leftHit;
	protected Hit rightHit;

	protected ArrowHeadBase(float width, PathWriter graphics, PointF startPoint, PointF endPoint, PointF centerPoint, PointF anchorPoint)
	{
		super(width, graphics, startPoint, endPoint, centerPoint, anchorPoint);
	}

	/**
	 * Example: p (0, 0), q (10, 0) and width 2 give wingLength 2, outerPoint (8, 0) back toward p,
	 * innerPoint (12, 0) past q, and wings (10, 2) and (10, −2) on the perpendicular through q.
	 * Widths of 1 or less scale wingLength by √4.5, and p equal to q gives lineLength 0 and NaN
	 * points.
	 */
	protected void computeWings(PointF p, PointF q)
	{
		float wingWidth = width <= 1 ? (float)Math.sqrt(4.5) : 1;
		float wingLength = width * wingWidth;
		float lineHeight = Math.abs(p.getY() - q.getY());
		float lineWidth = Math.abs(p.getX() - q.getX());
		float lineLength = (float)Math.sqrt(lineWidth * lineWidth + lineHeight * lineHeight);
		float sinQ = lineHeight / lineLength;
		float cosQ = lineWidth / lineLength;
		float lineYDelta = wingLength * sinQ;
		float lineXDelta = wingLength * cosQ;

		float alignX = q.getX();
		float alignY = q.getY();

		float farX = p.getX() < q.getX() ? alignX - lineXDelta : alignX + lineXDelta;
		float farY = p.getY() < q.getY() ? alignY - lineYDelta : alignY + lineYDelta;
		float innerX = p.getX() < q.getX() ? alignX + lineXDelta : alignX - lineXDelta;
		float innerY = p.getY() < q.getY() ? alignY + lineYDelta : alignY - lineYDelta;

		PointF tempPoint = new PointF(alignX - farX, alignY - farY);
		PointF tempPoint2;

		// tempPoint2 is perpendicular to tempPoint, because (1, −x/y) has a zero dot product with
		// it; a y of zero falls back to a vertical direction.
		if (tempPoint.getY() == 0)	//swap x and y
			tempPoint2 = new PointF(-tempPoint.getY() / tempPoint.getX(), 1);
		else
			tempPoint2 = new PointF(1, -tempPoint.getX() / tempPoint.getY());

		PointF tempPoint3 = normalize(tempPoint2, wingLength);
		float deltaX = Math.abs(tempPoint3.getX());
		float deltaY = Math.abs(tempPoint3.getY());

		if (tempPoint.getX() > 0)
		{
			if (tempPoint.getY() > 0)
			{
				leftWing = new PointF(alignX-deltaX, alignY+deltaY);
				rightWing = new PointF(alignX+deltaX, alignY-deltaY);
			}
			else
			{
				leftWing = new PointF(alignX+deltaX, alignY+deltaY);
				rightWing = new PointF(alignX-deltaX, alignY-deltaY);
			}
		}
		else
		{
			if (tempPoint.getY() > 0)
			{
				leftWing = new PointF(alignX-deltaX, alignY-deltaY);
				rightWing = new PointF(alignX+deltaX, alignY+deltaY);
			}
			else
			{
				leftWing = new PointF(alignX+deltaX, alignY-deltaY);
				rightWing = new PointF(alignX-deltaX, alignY+deltaY);
			}
		}

		innerPoint = new PointF(innerX, innerY);
		outerPoint = new PointF(farX, farY);
	}

	/**
	 * The segment from outerPoint to a wing tip is one slanted side of the head.
	 */
	protected Hit findWingHit(PointF wing, Iterator<StrokeItem> itor)
	{
		return findHit(outerPoint, wing, itor);
	}
}
