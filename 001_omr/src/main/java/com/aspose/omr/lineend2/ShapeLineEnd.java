/*
 * Draws stroke ends as elliptical arcs. startShape and endShape are built from their radii and an
 * affine transform. A single path gets one arc, on its start side or end side. Multi-part paths
 * give each side either an arc, when that side matches the winding, or a sharp corner stored in
 * the SubPath. drawShapeEdge builds an ArcGeometry between the two offset vectors, and emitPath
 * replays its items into the PathBuilder, shifted to the control point.
 */
package com.aspose.omr.lineend2;

import com.aspose.omr.arc.ArcGeometry;
import com.aspose.omr.arc.EllipseParameters;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.path2.Path;
import com.aspose.omr.path2.PathItem;
import com.aspose.omr.stroke.PathBuilder;
import com.aspose.omr.stroke.PathState;
import com.aspose.omr.stroke.SubPath;

import java.awt.geom.AffineTransform;
import java.util.Iterator;

public class ShapeLineEnd
		extends LineEndBase {
	private final EllipseParameters startShape;
	private final EllipseParameters endShape;

	public ShapeLineEnd(float startRadius, float endRadius, AffineTransform transform) {
		this.startShape = new EllipseParameters(startRadius, transform);
		this.endShape = new EllipseParameters(endRadius, transform);
	}

	@Override
	public void drawEnd(PathBuilder path, SubPath subPath, PointF point, MarginBounds margin, boolean isClockwise) {
		drawWithShapes(path, path.getState(), subPath, point, margin, isClockwise);
	}

	private void drawWithShapes(PathBuilder path, PathState state, SubPath subPath, PointF point, MarginBounds margin, boolean isClockwise) {
		float pointX = state.endPoint.getX();
		float pointY = state.endPoint.getY();
		float endX = point.getX();
		float endY = point.getY();
		float controlX = state.controlPoint2.getX();
		float controlY = state.controlPoint2.getY();

		MarginBounds bounds = subPath.nextMargin;
		// A single path draws only one edge: the start shape on the left and top offsets when the
		// start side matches, otherwise the end shape on the right and bottom offsets.
		if (path.isSingle()) {
			if (matchesSide(subPath.startSide, isClockwise)) {
				drawShapeEdge(this.startShape, path, subPath, controlX, controlY, bounds.left, bounds.top, margin.left,
						margin.top, false, isClockwise);
			} else {
				drawShapeEdge(this.endShape, path, subPath, controlX, controlY, bounds.right, bounds.bottom, margin
						.right, margin.bottom, true, isClockwise);
			}
		} else {
			if (matchesSide(subPath.startSide, isClockwise)) {
				drawShapeEdge(this.startShape, path, subPath, controlX, controlY, bounds.left, bounds.top, margin.left,
						margin.top, false, isClockwise);
			} else {
				// A side that does not match gets a sharp corner instead of an arc. The same point
				// serves as both end and start, so the outline meets itself there.
				subPath.primaryEnd = subPath.primaryStart = computeCorner(controlX, controlY, pointX, pointY, endX, endY, bounds
						.left, bounds.top, margin.left, margin.top);
			}
			if (matchesSide(subPath.endSide, isClockwise)) {
				drawShapeEdge(this.endShape, path, subPath, controlX, controlY, bounds.right, bounds.bottom, margin
						.right, margin.bottom, true, isClockwise);
			} else {
				subPath.secondaryEnd = subPath.secondaryStart = computeCorner(controlX, controlY, pointX, pointY, endX, endY, bounds
						.right, bounds.bottom, margin.right, margin.bottom);
			}
		}
	}

	private void drawShapeEdge(EllipseParameters shape, PathBuilder path, SubPath subPath, float controlX, float controlY, float lineDx, float lineDy, float endX, float endY, boolean isEnd, boolean isClockwise) {
		// Offsets that match within the tolerance leave no arc to draw.
		if (LineUtil.equalsWithin(lineDx, lineDy, endX, endY, 1.0E-005F)) {
			return;
		}
		ArcGeometry ag = new ArcGeometry(shape, lineDx, lineDy, endX, endY, isClockwise);
		// isReversed decides whether emitPath walks the arc path forwards or backwards.
		emitPath(path, subPath, controlX, controlY, isEnd, ag.isReversed(), ag.getPath());
	}

	private void emitPath(final PathBuilder path, final SubPath subPath, final float offsetX, final float offsetY, final boolean isEnd, final boolean isReversed, Path edgePath) {
		// Arc items are relative to the origin, so every point is shifted by the control point.
		// moveTo and closePath are ignored, so the segments extend the current outline instead of
		// opening or closing one. isEnd is passed to each PathBuilder call.
		PathSink sink = new PathSink() {
			@Override
			public void moveTo(float x, float y) {
			}

			@Override
			public void lineTo2(float x, float y) {
				path.lineTo(subPath, offsetX + x, offsetY + y, isEnd);
			}

			@Override
			public void quadTo2(float cx, float cy, float x, float y) {
				path.quadTo(subPath, offsetX + cx, offsetY + cy, offsetX +
						x, offsetY + y, isEnd);
			}

			@Override
			public void curveTo2(float cx1, float cy1, float cx2, float cy2, float x, float y) {
				path.curveTo(subPath, offsetX + cx1, offsetY + cy1, offsetX +
						cx2, offsetY + cy2, offsetX + x, offsetY + y, isEnd);
			}

			@Override
			public void closePath2() {
			}

			@Override
			public void finish() {
			}
		};
		// The iterator is raw, so each element is cast to PathItem before it emits itself into the
		// sink.
		Iterator iterator = isReversed ? edgePath.reverseIterator() : edgePath.iterator();
		while (iterator.hasNext()) {
			PathItem item = (PathItem)iterator.next();
			item.emitTo(sink);
		}
	}
}
