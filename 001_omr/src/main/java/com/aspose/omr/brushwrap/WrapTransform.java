/*
 * Folds points that lie outside a rectangle back into it, as if the rectangle tiled the plane,
 * then clamps the result to the last whole row and column. transform copies inside points
 * unchanged and otherwise calls wrapPoint, which subclasses override. indexX and indexY give the
 * tile number used for both wrapping and mirroring.
 */
package com.aspose.omr.brushwrap;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;

public class WrapTransform implements PointTransform {

	protected RectangleF bounds;
	protected float maxX;
	protected float maxY;

	public WrapTransform(RectangleF bounds) {

		this.bounds = new RectangleF(
			bounds.getX(),
			bounds.getY(),
			bounds.getWidth(),
			bounds.getHeight()
		);
		// These are the clamp limits, one less than the far edge; for example x 2 and width 10
		// give 11.
		maxX = this.bounds.getX() + this.bounds.getWidth() - 1;
		maxY = this.bounds.getY() + this.bounds.getHeight() - 1;
	}

	@Override
	public void transform(PointF src, PointF dest) {
		if (bounds.contains(src.getX(), src.getY())) {
			dest.setX(src.getX());
			dest.setY(src.getY());
		} else {
			wrapPoint(src, dest);
		}

		// Clamping runs on both branches, so an inside point beyond maxX or maxY is still pulled
		// back to that limit.
		clamp(dest);
	}

	protected void wrapPoint(PointF src, PointF dest) {
		wrapX(src, dest);
		wrapY(src, dest);
	}

	protected void wrapX(PointF src, PointF dest) {
		// A point left of the bounds moves right by whole widths: with x 0 and width 10, −3 has
		// index 1 and becomes 7.
		if (src.getX() < bounds.getX()) {
			int index = indexX(src);
			dest.setX(src.getX() + index * bounds.getWidth());
		} else {
			// At or right of the bounds, the offset is the remainder modulo the width: with x 0
			// and width 10, 23 becomes 3.
			float x = (src.getX() - bounds.getX()) % bounds.getWidth();

			//fix float rounding precision error
			if (Math.abs(x - bounds.getWidth()) < 1e-5) {
				x = 0;
			}

			dest.setX(x + bounds.getX());
		}
	}

	protected void wrapY(PointF src, PointF dest) {
		if (src.getY() < bounds.getY()) {
			int index = indexY(src);
			dest.setY(src.getY() + index * bounds.getHeight());
		} else {
			float y = (src.getY() - bounds.getY()) % bounds.getHeight();

			// Fix float rounding precision error
			if (Math.abs(y - bounds.getHeight()) < 1e-5) {
				y = 0;
			}

			dest.setY(y + bounds.getY());
		}
	}

	protected void clamp(PointF p) {
		clampX(p);
		clampY(p);
	}

	protected void clampX(PointF p) {
		if (p.getX() < bounds.getX()) {
			p.setX(bounds.getX());
		}

		if (p.getX() > maxX) {
			p.setX(maxX);
		}
	}

	protected void clampY(PointF p) {
		if (p.getY() < bounds.getY()) {
			p.setY(bounds.getY());
		}

		if (p.getY() > maxY) {
			p.setY(maxY);
		}
	}

	protected int indexX(PointF src) {
		if (src.getX() < bounds.getX()) {
			return (int) Math.ceil((bounds.getX() - src.getX()) / bounds.getWidth());
		} else {
			return (int) ((src.getX() - bounds.getX()) / bounds.getWidth());
		}
	}

	protected int indexY(PointF src) {
		if (src.getY() < bounds.getY()) {
			return (int) Math.ceil((bounds.getY() - src.getY()) / bounds.getHeight());
		} else {
			return (int) ((src.getY() - bounds.getY()) / bounds.getHeight());
		}
	}
}
