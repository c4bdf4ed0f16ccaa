/*
 * Joins two offset directions around the path state's second control point with circular arcs,
 * each drawn as a cubic Bezier. drawEnd passes the state to drawTangent, which skips zero or
 * nearly equal offsets and negates both for clockwise turns. drawDirected splits angles wider than
 * 90 degrees at a middle vector of length radius. drawArc then emits each piece through
 * PathBuilder.curveTo.
 */
package com.aspose.omr.lineend2;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.stroke.PathBuilder;
import com.aspose.omr.stroke.PathState;
import com.aspose.omr.stroke.SubPath;

public class ArcLineEnd
		extends LineEndBase {
	/**
	 * Offsets whose squared distance is below this are treated as the same direction, so no arc is
	 * drawn between them.
	 */
	private static final float MIN_DISTANCE_SQUARED = 0.015258789F;
	private float radius;

	public ArcLineEnd(float radius) {
		this.radius = radius;
	}

	@Override
	public void drawEnd(PathBuilder path, SubPath subPath, PointF point, MarginBounds margin, boolean isClockwise) {
		drawTangent(path, path.getState(), subPath, margin, isClockwise, MIN_DISTANCE_SQUARED);
	}

	private void drawTangent(PathBuilder path, PathState state, SubPath subPath, MarginBounds margin, boolean isClockwise, float minDistanceSquared) {
		float controlX = state.controlPoint2.getX();
		float controlY = state.controlPoint2.getY();

		float lineDx = subPath.nextMargin.left;
		float lineDy = subPath.nextMargin.top;
		float endX = margin.left;
		float endY = margin.top;

		// An all-zero offset on either side gives no direction to sweep from or to, so nothing is
		// drawn.
		if (((lineDx == 0.0F) && (lineDy == 0.0F)) || ((endX == 0.0F) && (endY == 0.0F)))
			return;
		float diffX = lineDx - endX;
		float diffY = lineDy - endY;
		if (diffX * diffX + diffY * diffY < minDistanceSquared)
			return;
		if (isClockwise) {
			lineDx = -lineDx;
			lineDy = -lineDy;
			endX = -endX;
			endY = -endY;
		}
		drawDirected(path, subPath, controlX, controlY, lineDx, lineDy, endX, endY, isClockwise);
	}

	private void drawDirected(PathBuilder path, SubPath subPath, float controlX, float controlY, float lineDx, float lineDy, float endX, float endY, boolean isClockwise) {
		// an angle of more than 90 degrees is split into two arcs through the middle direction
		switch ((lineDx * endX + lineDy * endY) >= 0.0D ? 1 : 2) {
			case 1:
				drawArc(path, subPath, controlX, controlY, lineDx, lineDy, endX, endY, isClockwise);
				break;
			// A negative dot product means more than 90 degrees. The middle vector is the
			// difference of the two offsets turned by 90 degrees and scaled to radius. Example:
			// line (r,0) and end (-r,0) give a1 = (0,2r), lenSq = 2r, t = 0.5, mid = (0,r).
			case 2:
			{
				float a1dx = endY - lineDy;
				float a1dy = lineDx - endX;
				float lenSq = (float)Math.sqrt(a1dx * a1dx + a1dy * a1dy);
				float t = this.radius / lenSq;
				float midX = a1dx * t;
				float midY = a1dy * t;
				if (isClockwise) {
					midX = -midX;
					midY = -midY;
				}
				drawArc(path, subPath, controlX, controlY, lineDx, lineDy, midX, midY, isClockwise);
				drawArc(path, subPath, controlX, controlY, midX, midY, endX, endY, isClockwise);
				break;
			}
			default:
				break;
		}
	}

	// Adds a cubic Bezier approximation of the circular arc between the two radius vectors.
	private void drawArc(PathBuilder path, SubPath subPath, float controlX, float controlY, float dx1, float dy1, float dx2, float dy2, boolean isClockwise) {
		// t2 is half the cosine of the angle between the two radius vectors, so t1 works out to
		// 4/3 times the tangent of a quarter of that angle. Example: at 90 degrees t2 = 0, giving
		// t1 = 4/3 * 0.7071 / 1.7071, about 0.5523.
		float t2 = (dx1 * dx2 + dy1 * dy2) / (2.0F * this.radius * this.radius);
		float t1 = (float)((4.0D / 3.0D) * Math.sqrt(0.5D - t2) / (1.0D + Math.sqrt(t2 + 0.5D)));
		if (isClockwise) {
			t1 = -t1;
		}
		float s1x = controlX + dx1;
		float s1y = controlY + dy1;
		float s2x = controlX + dx2;
		float s2y = controlY + dy2;
		// Each handle leaves its end point along the radius turned by 90 degrees, scaled by t1.
		// The opposite signs on the two handles point them toward each other along the arc, and a
		// negated t1 flips them for clockwise arcs.
		float c1x = s1x - t1 * dy1;
		float c1y = s1y + t1 * dx1;
		float c2x = s2x + t1 * dy2;
		float c2y = s2y - t1 * dx2;
		path.curveTo(subPath, s1x, s1y, c1x, c1y, c2x, c2y, s2x, s2y, isClockwise);
	}
}
