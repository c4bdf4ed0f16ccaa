/*
 * Builds the flattened outline of an elliptical arc between two points, centred at the origin. The
 * constructor gets sweep angles from computeSweepAngles, swaps them into ascending order while
 * noting the swap in reversed, and builds an EllipseShape from them and the ellipse parameters.
 * flattenToPath then copies the shape's segments into the Path that getPath returns.
 */
package com.aspose.omr.arc;

import com.aspose.omr.geom.EllipseShape;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.path.PathTraverser;
import com.aspose.omr.path2.Path;
import com.aspose.omr.path2.PathItem;

import java.awt.geom.PathIterator;

public class ArcGeometry {

	private Path path;
	private final boolean reversed;

	public ArcGeometry(
		EllipseParameters parameters,
		float x0,
		float y0,
		float x1,
		float y1,
		boolean clockwise) {

		double[] sweepAngles = computeSweepAngles(parameters, x0, y0, x1, y1, clockwise);

		double angleStart = sweepAngles[0];
		double angleEnd = sweepAngles[1];

		// Set when the start angle is above the end, as happens after computeSweepAngles moves a
		// clockwise end angle down by 2π.
		reversed = angleStart > angleEnd;

		if (reversed) {
			double angleTmp = angleStart;
			angleStart = angleEnd;
			angleEnd = angleTmp;
		}

		// The arc's coordinates are relative to the ellipse centre.
		double centerX = 0;
		double centerY = 0;

		double rotation = parameters.rotation;
		// Width takes radiusY and height takes radiusX, crosswise to their names.
		double width = parameters.radiusY;
		double height = parameters.radiusX;

		EllipseShape arcShape = new EllipseShape(
			centerX,
			centerY,
			width,
			height,
			rotation,
			angleStart,
			angleEnd,
			false);

		path = flattenToPath(arcShape);
	}

	public Path getPath() {
		return path;
	}

	public boolean isReversed() {
		return reversed;
	}

	/**
	 * Example, with angles taken after the rotation is subtracted: counter-clockwise with start
	 * 3.0 and end 1.0 gives a start of about −3.28, and clockwise with start 1.0 and end 3.0 gives
	 * an end of about −3.28.
	 */
	public double[] computeSweepAngles(
		EllipseParameters parameters,
		float x0,
		float y0,
		float x1,
		float y1,
		boolean clockwise) {

		double angleStart = parameters.reflectAngle(
			LineUtil.vector(x0, y0, 1f, 0f)
		);

		double angleEnd = parameters.reflectAngle(
			LineUtil.vector(x1, y1, 1f, 0f)
		);

		angleStart -= parameters.rotation;
		angleEnd -= parameters.rotation;

		if (!clockwise) {
			// Equal angles are shifted too, so coinciding endpoints give a full 2π sweep.
			if (angleStart >= angleEnd) {
				angleStart -= 2 * Math.PI;
			}
		} else {
			if (angleEnd >= angleStart) {
				angleEnd -= 2 * Math.PI;
			}
		}

		return new double[]{
			angleStart,
			angleEnd
		};
	}

	/**
	 * Moves and lines both become line items, and a close adds nothing; the null transform keeps
	 * the shape's own coordinates.
	 */
	private Path flattenToPath(EllipseShape shape) {
		PathIterator iterator = shape.getPathIterator(null);

		final Path result = new Path();

		PathTraverser.emitSegments(iterator, new PathSink() {

			@Override
			public void moveTo(float x, float y) {
				result.addLast(PathItem.line(x, y));
			}

			@Override
			public void lineTo2(float x, float y) {
				result.addLast(PathItem.line(x, y));
			}

			@Override
			public void quadTo2(float cx0, float cy0, float cx1, float cy1) {
				result.addLast(PathItem.quad(cx0, cy0, cx1, cy1));
			}

			@Override
			public void curveTo2(
				float cx0,
				float cy0,
				float cx1,
				float cy1,
				float cx2,
				float cy2) {
				result.addLast(PathItem.curve(cx0, cy0, cx1, cy1, cx2, cy2));
			}

			@Override
			public void closePath2() {
			}

			@Override
			public void finish() {
			}
		});

		return result;
	}

}
