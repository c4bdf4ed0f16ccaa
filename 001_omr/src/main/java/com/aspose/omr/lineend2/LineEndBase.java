/*
 * Shared helpers for line ends. matchesSide decides whether a side counts for the current winding,
 * and computeCorner finds where two offset lines meet, relative to the control point.
 */
package com.aspose.omr.lineend2;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.stroke.Intersection;

abstract class LineEndBase
		implements LineEnd {
	/**
	 * Gives true for LEFT when flipped and for RIGHT when not; every other combination gives
	 * false.
	 */
	protected boolean matchesSide(Geometry.Orientation side, boolean flipped) {
		return ((flipped) && (side == Geometry.Orientation.LEFT)) || ((!flipped) && (side == Geometry.Orientation.RIGHT));
	}

	// Intersects the line through the first offset point with the line through the second offset point.
	protected PointF computeCorner(float controlX, float controlY, float endX, float endY, float pointX, float pointY, float offset,
								   float offset2, float offset3, float offset4) {
		// The first line runs through control plus the first offset, in the direction of the third
		// and fourth arguments. The second runs from control plus the second offset along the
		// fifth and sixth.
		float a1x = controlX - endX + offset;
		float a1y = controlY - endY + offset2;
		float b1x = controlX + offset;
		float b1y = controlY + offset2;
		float c1x = controlX + offset3;
		float c1y = controlY + offset4;
		float d1x = controlX + pointX + offset3;
		float d1y = controlY + pointY + offset4;
		float[] out = new float[2];
		Intersection.intersectLines(a1x, a1y, b1x, b1y, c1x, c1y, d1x, d1y, out, 0, 100000.0F);
		PointF corner = new PointF(out[0], out[1]);
		return corner;
	}
}
