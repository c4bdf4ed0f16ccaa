/*
 * Rewrites a shape's path coordinates through one of three rounders via PathTransformer. The
 * half-pixel snap applies only to shapes with curves and returns other shapes as given.
 */
package com.aspose.omr.snap;

import com.aspose.omr.shapeutil.ShapeTests;
import com.aspose.omr.pathgeom.PathTransformer;

import java.awt.Shape;

public class ShapeSnapper {
	public static Shape snapToEighth(Shape shape) {
		return PathTransformer.transformShape(shape, new StepRounder());
	}

	public static Shape snapHalfPixel(Shape shape) {
		if (ShapeTests.hasCurves(shape))
			return PathTransformer.transformShape(shape, new HalfRounder());
		return shape;
	}
	
	public static Shape snapToPixel(Shape shape) {
		return PathTransformer.transformShape(shape, new ThresholdRounder());
	}
}
