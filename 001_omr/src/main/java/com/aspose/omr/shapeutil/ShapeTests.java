/*
 * Walks a shape's path segments and reports whether any of them is a curve.
 */
package com.aspose.omr.shapeutil;

import java.awt.Shape;
import java.awt.geom.PathIterator;

/**
 * Tests on the outline of a shape.
 */
public final class ShapeTests {
	private ShapeTests() {
	}

	/** True when the outline has a quadratic or cubic segment. */
	public static boolean hasCurves(Shape shape) {
		double[] coords = new double[6];
		// A null transform and no flattening, so curves arrive as curves rather than as lines.
		for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
			int type = it.currentSegment(coords);
			if (type == PathIterator.SEG_QUADTO || type == PathIterator.SEG_CUBICTO)
				return true;
		}
		return false;
	}
}
