/*
 * Checks the join corner first and uses CircleLineEnd only when that corner lies within the
 * radius. In that case the inherited code stores the corner itself as both points. When the corner
 * is invalid or lies beyond the radius, drawEnd leaves the SubPath untouched.
 */
package com.aspose.omr.lineend2;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.stroke.PathBuilder;
import com.aspose.omr.stroke.PathState;
import com.aspose.omr.stroke.SubPath;

public class PreferredLineEnd
		extends CircleLineEnd {
	public PreferredLineEnd(Pen pen) {
		super(pen);
	}

	@Override
	public void drawEnd(PathBuilder path, SubPath subPath, PointF point, MarginBounds margin, boolean isClockwise) {
		// A true result means the corner is outside or invalid, so nothing is written.
		if (!drawOnCircle(path, path.getState(), subPath, point, margin, isClockwise))
			super.drawEnd(path, subPath, point, margin, isClockwise);
	}

	private boolean drawOnCircle(PathBuilder path, PathState state, SubPath subPath, PointF point, MarginBounds margin, boolean isClockwise) {
		float pointX = state.endPoint.getX();
		float pointY = state.endPoint.getY();
		float endX = point.getX();
		float endY = point.getY();
		float controlX = state.controlPoint2.getX();
		float controlY = state.controlPoint2.getY();

		MarginBounds bounds = subPath.nextMargin;
		// Only one side is tested. When the first side is needed, its result is returned and the
		// second side is never examined.
		if (needsFirst(path, subPath, isClockwise)) {
			return isOutside(controlX, controlY, pointX, pointY, endX, endY, bounds
					.left, bounds.top, margin.left, margin.top, this.radius);
		}
		if (needsSecond(path, subPath, isClockwise)) {
			return isOutside(controlX, controlY, pointX, pointY, endX, endY, bounds
					.right, bounds.bottom, margin.right, margin.bottom, this.radius);
		}
		// Neither side is needed, so the inherited code runs and applies its own side checks.
		return false;
	}

	private boolean isOutside(float controlX, float controlY, float pointX, float pointY, float endX, float endY, float offset, float offset2, float offset3, float offset4, float radius) {
		PointF corner = computeCorner(controlX, controlY, pointX, pointY, endX, endY, offset, offset2, offset3, offset4);
		// A corner that cannot be computed counts as outside, which suppresses the fallback.
		if (!LineUtil.isValid(corner))
			return true;
		return radius < LineUtil.distance(new PointF(controlX, controlY), corner);
	}
}
