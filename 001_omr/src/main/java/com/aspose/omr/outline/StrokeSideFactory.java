/*
 * Maps a line cap style and a side to one of the Drawable end shapes, with NullShape as the
 * fallback, so callers always get a non-null result.
 */
package com.aspose.omr.outline;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.LineCap;
import com.aspose.omr.strokes.PathWriter;

/**
 * Chooses the shape that ends one side of a stroke from its line cap.
 */
public class StrokeSideFactory
{
	/**
	 * a and b are the start point and the point that gives the start direction; c and d the end
	 * point and the point before it. The shapes use neither e, f nor the join style. Triangle caps
	 * and arrow anchors get a shape on both sides, round anchors on the end side only; every
	 * other cap adds nothing.
	 */
	public static Drawable create(float width, boolean isStart, int style, int joinStyle, PathWriter graphics,
			PointF a, PointF b, PointF c, PointF d, PointF e, PointF f)
	{
		switch (style)
		{
			case LineCap.TRIANGLE:
				// Only a, b, c and d reach the shapes; the start side gets ArrowStartOnly, the end
				// side ArrowBothEnds.
				return isStart ? new ArrowStartOnly(width, graphics, a, b, c, d) : new ArrowBothEnds(width, graphics, a, b, c, d);
			case LineCap.ARROW_ANCHOR:
				return isStart ? new ArrowEndStart(width, graphics, a, b, c, d) : new ArrowStartEnd(width, graphics, a, b, c, d);
			case LineCap.ROUND_ANCHOR:
				if (!isStart)
					return new CircleEndCap(width, graphics, a, b, c, d);
				// A round anchor on the start side falls through to NullShape.
				break;
		}
		return new NullShape();
	}
}
