/*
 * Wraps points as WrapTransform does, then mirrors the wrapped coordinate on each enabled axis
 * when the point fell in an odd-numbered tile, so alternate tiles come out flipped.
 */
package com.aspose.omr.brushwrap;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;

public class MirrorWrapTransform extends WrapTransform {

	private boolean flipX;
	private boolean flipY;

	public MirrorWrapTransform(RectangleF bounds, boolean flipX, boolean flipY) {
		super(bounds);
		this.flipX = flipX;
		this.flipY = flipY;
	}

	@Override
	protected void wrapPoint(PointF src, PointF dest) {
		wrapX(src, dest);
		wrapY(src, dest);

		if (flipX) {
			mirrorX(src, dest);
		}

		if (flipY) {
			mirrorY(src, dest);
		}
	}

	private void mirrorX(PointF src, PointF dest) {
		// With bounds x 0 and width 10, x 15 has index 1, wraps to 5 and is mirrored to 0 + 9 − 5
		// = 4.
		boolean fx = indexX(src) % 2 != 0;

		if (fx) {
			dest.setX(bounds.getX() + maxX - dest.getX());
		}
	}

	private void mirrorY(PointF src, PointF dest) {
		boolean fy = indexY(src) % 2 != 0;

		if (fy) {
			dest.setY(bounds.getY() + maxY - dest.getY());
		}
	}
}
