/*
 * Base stroke renderer that render registers on the Graphics2D under a renderer hint key, followed
 * by any stroke hints a subclass adds. The shared graphics is also read for smoothing.
 */
package com.aspose.omr.strokes2;

import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.drawing.ImageGraphics;
import com.aspose.omr.drawing.RendererHints;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.shapes.ShapeTransforms;

import java.awt.Shape;

public class ShapeRenderer {
	/**
	 * Moves shapes by half a pixel on both axes when smoothing is allowed.
	 */
	private static final ImageTransform HALF_PIXEL_SHIFT = new ImageTransform(1, 0, 0, 1, 0.5f, 0.5f);

	protected final Graphics graphics;

	public ShapeRenderer(Graphics graphics) {
		this.graphics = graphics;
	}

	public final void render() {
		applyRenderingHint();
		applyHints();
	}

	public Shape transformShape(ImageTransform transform, Shape shape) {
		return ShapeTransforms.transformShape(transform, shape);
	}

	protected void applyRenderingHint() {
		// A null graphics skips registration, but isSmoothed and subclasses still dereference it.
		if (graphics != null)
			graphics.getGraphics2D().setRenderingHint(RendererHints.RENDERER_KEY, this);
	}

	protected void applyHints() {
	}

	public Shape applyClip(Shape shape) {
		if (isSmoothed())
			return ShapeTransforms.transformShape(HALF_PIXEL_SHIFT, shape);
		else
			return shape;
	}

	protected boolean isSmoothed() {
		// The cast requires the graphics to be an ImageGraphics.
		return ((ImageGraphics)graphics).isSmoothingAllowed();
	}
}
