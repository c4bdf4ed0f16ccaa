/*
 * Sets pure stroke control and adjusts each transformed shape for pixel alignment before it is
 * drawn.
 */
package com.aspose.omr.strokes2;

import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.drawing.ImageGraphics;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.shapes.ShapeTransforms;
import com.aspose.omr.snap.ShapeSnapper;

import java.awt.RenderingHints;
import java.awt.Shape;

public class PureStrokeRenderer extends ShapeRenderer {
	public PureStrokeRenderer(Graphics graphics) {
		super(graphics);
	}

	@Override
	public void applyHints() {
		graphics.getGraphics2D().setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
				RenderingHints.VALUE_STROKE_PURE);
	}

	@Override
	public Shape transformShape(ImageTransform transform, Shape shape) {
		// The half-pixel shift from applyClip happens first. Snapping then rounds to eighths in
		// speed mode, or to half pixels otherwise. The graphics must be an ImageGraphics.
		shape = applyClip(ShapeTransforms.transformShape(transform, shape));
		if (((ImageGraphics)graphics).isRenderingSpeed())
			return ShapeSnapper.snapToEighth(shape);
		return ShapeSnapper.snapHalfPixel(shape);
	}
}
