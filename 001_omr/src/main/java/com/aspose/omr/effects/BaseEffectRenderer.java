/*
 * Fills a shape with a brush off-screen and then draws the result onto the target graphics. The
 * brush is painted over a slightly enlarged rectangle into one buffer, and the shape is filled
 * opaque into a second buffer that serves as a mask. The mask cuts the painted buffer down to the
 * shape with a DstIn composite, and the result is drawn at the buffer's offset. A SymbolPaint is
 * drawn over the canvas clip bounds at the origin. Any other brush is first shifted so that the
 * shape's padded bounds start at the buffer origin. The brush's own transform is altered during
 * this and is always put back afterwards.
 */
package com.aspose.omr.effects;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.geometry2.SymbolPaint;
import com.aspose.omr.shapes.ShapeTransforms;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

class BaseEffectRenderer implements Painter {

	@Override
	public final void apply(DrawContext context) {
		if (context.paint instanceof SymbolPaint)
			renderDirect(context);
		else
			renderClipped(context);
	}

	private void renderDirect(DrawContext context) {
		compositeMask(context, getBoundsRect(context), 0, 0);
	}

	private void renderClipped(DrawContext context) {
		Brush fill = context.paint;
		ImageTransform oldTransform = context.paint.getTransform();

		try {
			// The bounds are padded by half a pixel and only the left and top are clamped to zero.
			// For example, a shape spanning x 10.2 to 20.7 gives left 9 and right 22.
			IntRectangle damagedRegion = getExpandedBounds(context);
			int left = Math.max(0, damagedRegion.getX());
			int top = Math.max(0, damagedRegion.getY());

			// Shifting by the negated offset maps pixel (left, top) to buffer pixel (0, 0). The
			// brush and the shape both take this shift, so the brush pattern stays aligned with
			// the shape.
			ImageTransform offsetTransform = new ImageTransform();
			offsetTransform.translate(-left, -top);

			ImageTransform brushTransform = oldTransform.copy();
			brushTransform.multiply(offsetTransform, 1);
			fill.setTransform(brushTransform);

			ImageTransform shapeTransform = context.transform.copy();
			shapeTransform.multiply(offsetTransform, 1);

			Shape shape = ShapeTransforms.transformShape(offsetTransform, context.shape);

			DrawContext offsetContext = new DrawContext(context.canvas, shapeTransform, fill,
					context.clipTransform, context.clipRegion, shape, context.shapeConverter);
			// The bounds come from the canvas clip, not from the shape. Intersecting them with the
			// padded shape bounds limits the buffers to pixels that can be seen.
			IntRectangle visibleRegion = getBoundsRect(offsetContext);
			IntRectangle drawRegion = IntRectangle.intersect(visibleRegion, damagedRegion);
			// When the shape lies fully outside the clip, nothing is drawn and no buffer is
			// allocated.
			if (drawRegion.getWidth() <= 0 || drawRegion.getHeight() <= 0)
				return;
			// The buffer spans from the clamped offset to the far edge of the draw region. For
			// example, left 9 and a draw region at x 9 with width 13 give a buffer width of 13.
			compositeMask(offsetContext, new IntRectangle(left, top,
					drawRegion.getX() + drawRegion.getWidth() - left,
					drawRegion.getY() + drawRegion.getHeight() - top), left, top);
		}
		finally {
			// This runs even when drawing throws, because the brush object is shared with the
			// caller.
			fill.setTransform(oldTransform);
		}
	}

	private void compositeMask(DrawContext context, IntRectangle bounds, int left, int top) {
		Bitmap mask = createMaskImage(context, bounds);
		Bitmap background = createPaintedImage(context, bounds);
		Graphics graphicsPainted = Graphics.create(background);

		try {
			// DstIn keeps each painted pixel scaled by the mask's alpha, so paint remains only
			// where the shape was filled.
			graphicsPainted.getGraphics2D().setComposite(AlphaComposite.DstIn);
			graphicsPainted.getGraphics2D().drawImage(mask.getSupportedFormats(), 0, 0, null);
		}
		finally {
			graphicsPainted.dispose();
		}

		// Drawing at (left, top) undoes the earlier shift, putting the pixels back in canvas
		// coordinates.
		context.graphics.drawImage(background.getSupportedFormats(), left, top, null);
	}

	/**
	 * The target's rendering hints are copied, so the mask edge is antialiased the same way a
	 * direct fill would be.
	 */
	protected Bitmap createMaskImage(DrawContext context, IntRectangle bounds) {
		Bitmap maskImage = createBuffer(bounds);
		Graphics graphicsShape = Graphics.create(maskImage);

		try {
			RenderingHints hints = context.graphics.getRenderingHints();
			graphicsShape.getGraphics2D().setRenderingHints(hints);
			graphicsShape.getGraphics2D().setPaint(new Color(0, 0, 0, 255));
			graphicsShape.getGraphics2D().fill(context.shape);

			return maskImage;
		}
		finally {
			graphicsShape.dispose();
		}
	}

	/**
	 * The brush fills the shape bounds inflated by one unit. This way the paint covers the whole
	 * mask, including its antialiased fringe.
	 */
	private Bitmap createPaintedImage(DrawContext context, IntRectangle bounds) {
		Bitmap background = createBuffer(bounds);
		Graphics graphicsFill = Graphics.create(background);

		try {
			RenderingHints hints = context.graphics.getRenderingHints();
			graphicsFill.getGraphics2D().setRenderingHints(hints);
			graphicsFill.getGraphics2D().setPaint(context.paint);
			graphicsFill.getGraphics2D().fill(getNormalizedBounds(context.shape));

			return background;
		}
		finally {
			graphicsFill.dispose();
		}
	}

	protected final Bitmap createBuffer(IntRectangle bounds) {
		return new Bitmap(bounds.getWidth(), bounds.getHeight(), 2498570);
	}

	/**
	 * This depends only on the canvas clip, so any shape drawn on the same canvas gets the same
	 * rectangle.
	 */
	protected final IntRectangle getBoundsRect(DrawContext context) {
		return IntRectangle.fromRectangle(new Rectangle(context.canvas.getClipShape().getBounds()));
	}

	/**
	 * Floor and ceil after the half-pixel pad make sure every pixel the antialiased edge can touch
	 * is included.
	 */
	protected final IntRectangle getExpandedBounds(DrawContext context) {
		Rectangle2D bounds = context.shape.getBounds2D();
		int left = (int) Math.floor(bounds.getX() - 0.5);
		int top = (int) Math.floor(bounds.getY() - 0.5);
		int right = (int) Math.ceil(bounds.getMaxX() + 0.5);
		int bottom = (int) Math.ceil(bounds.getMaxY() + 0.5);

		return new IntRectangle(left, top, right - left, bottom - top);
	}

	protected final Rectangle2D getNormalizedBounds(Shape shape) {
		Rectangle2D bounds = shape.getBounds2D();
		RectangleF boundsF = new RectangleF((float)bounds.getX(), (float)bounds.getY(),
				(float)bounds.getWidth(), (float)bounds.getHeight());
		// Inflating by 1 on each side grows both width and height by 2.
		boundsF.inflate(1, 1);
		return RectangleF.toRectangle2D(boundsF);
	}
}
