/*
 * Sets normalized stroke control when its hints are applied, and transforms shapes with no
 * clipping shift or snapping.
 */
package com.aspose.omr.strokes2;

import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.shapes.ShapeTransforms;

import java.awt.RenderingHints;
import java.awt.Shape;

public class NormalizedStrokeRenderer extends ShapeRenderer {
	public NormalizedStrokeRenderer(Graphics graphics) {
		super(graphics);
	}

	@Override
	public void applyHints() {
		graphics.getGraphics2D().setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
				RenderingHints.VALUE_STROKE_NORMALIZE);
	}

	@Override
	public Shape transformShape(ImageTransform transform, Shape shape) {
		return ShapeTransforms.transformShape(transform, shape);
	}
}
