/*
 * Chooses the painter for one end of a stroke from the pen's start or end cap code, returning null
 * when no painter applies. Codes 17 to 20 map straight to drawers. Codes 1 to 3 use
 * transform-aware drawers sized at half the pen scale when the pen transform is not the identity,
 * and plain drawers otherwise. Code 255 picks a rasterizing or an affine painter depending on the
 * custom cap.
 */
package com.aspose.omr.lineend;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.linecaps.ArcTipDrawer;
import com.aspose.omr.linecaps.ArrowDrawer;
import com.aspose.omr.linecaps.ArrowheadDrawer;
import com.aspose.omr.linecaps.BoxDrawer;
import com.aspose.omr.linecaps.CircleDrawer;
import com.aspose.omr.linecaps.LeafDrawer;
import com.aspose.omr.linecaps.ParallelogramDrawer;
import com.aspose.omr.linecaps.SidedPathDrawer;
import com.aspose.omr.linecaps.SquareDrawer;
import com.aspose.omr.linecaps.TriangleDrawer;
import com.aspose.omr.path.GraphicsState;
import com.aspose.omr.pathtransform.AffineTransformPainter;
import com.aspose.omr.pathtransform.RasterizedPathPainter;

public class LineEndFactory {

	public static LineEndPainter createLineEnd(
		GraphicsState state,
		boolean ownsOutline,
		boolean isStart) {

		// When the caller owns the outline, no line-end painter is made.
		if (ownsOutline) {
			return null;
		}

		Pen pen = state.getStroke().getPen();

		int cap = isStart ? pen.getStartCap() : pen.getEndCap();

		switch (cap) {
			case 17:
				return new SquareDrawer();
			case 18:
				return new CircleDrawer(pen.getScale());
			case 19:
				return new ArrowDrawer(state.getTransform(), state.getStroke());
			case 20:
				return new ArrowheadDrawer();
		}

		boolean proportionalCap =
			cap == 1 ||
				cap == 2 ||
				cap == 3;

		// anchor caps drawn with a non-identity pen transform
		if (proportionalCap && !pen.getTransform().isIdentity()) {
			switch (cap) {
				case 1: {
					// Half the pen scale, so a scale of 4 gives the drawer 2.
					double topA = pen.getScale() / 2.0F;

					return new BoxDrawer((float) topA, pen.getTransform().toAffine());
				}
				case 2: {
					double topA = pen.getScale() / 2.0F;

					return new SidedPathDrawer((float) topA, pen.getTransform().toAffine());
				}
				case 3: {
					double topA = pen.getScale() / 2.0F;

					return new ArcTipDrawer((float) topA, pen.getTransform().toAffine());
				}
			}
		}

		switch (cap) {
			case 0:
				return null;
			case 1:
				return new ParallelogramDrawer();
			case 2:
				return new LeafDrawer();
			case 3:
				return new TriangleDrawer();
			case 255:
				// needsRasterize decides between painting the custom cap through a raster and
				// through the current transform; an ArgumentException here yields no painter.
				try {
					if ((isStart
						? pen.getCustomStartCap()
						: pen.getCustomEndCap()).needsRasterize()) {
						return new RasterizedPathPainter(state);
					} else {
						return new AffineTransformPainter(
							state.getTransform(),
							state.getStroke()
						);
					}
				} catch (ArgumentException argumentException) {
					return null;
				}
		}

		//invalid enum value
		return null;
	}
}
