/*
 * Returns a mask that covers only where the base renderer's mask and the footprint of a
 * ClippedImage paint overlap. The image rectangle is mapped by the paint's transform and filled
 * opaque into a fresh buffer, and that buffer is then cut down by the base mask. ctx.paint must be
 * a ClippedImage.
 */
package com.aspose.omr.effects;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.ClippedImage;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.shapes.ShapeTransforms;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class MaskRenderer extends BaseEffectRenderer 
{
	@Override
	protected Bitmap createMaskImage(DrawContext ctx, IntRectangle bounds) 
	{
		Bitmap image = super.createMaskImage(ctx, bounds);

		Bitmap paintedImage = createPaintedImage(ctx, bounds);

		Graphics gr = Graphics.create(paintedImage);
		try 
		{
			// DstIn scales each painted pixel by the base mask's alpha, so pixels outside the base
			// mask become transparent.
			gr.getGraphics2D().setComposite(AlphaComposite.DstIn);
			gr.getGraphics2D().drawImage(image.getSupportedFormats(), 0, 0, null);
		} finally {
			gr.dispose();
		}

		return paintedImage;
	}

	private Bitmap createPaintedImage(DrawContext ctx, IntRectangle bounds) {
		Bitmap paintedImage = createBuffer(bounds);

		Graphics gr = Graphics.create(paintedImage);		
		try {
			RenderingHints rh = (RenderingHints)ctx.graphics.getRenderingHints().clone();
			gr.getGraphics2D().setRenderingHints(rh);
			// Antialiasing is forced on over the copied hints, so the mapped image edge gets
			// partial coverage whatever the caller set.
			gr.getGraphics2D().setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			gr.getGraphics2D().setPaint(new Color(0xFF000000));
			Size size = ((ClippedImage)ctx.paint).getImageBounds();
			Rectangle2D rect = new Rectangle2D.Double(0, 0, size.getWidth(), size.getHeight());
			Shape shape = ShapeTransforms.transformShape(ctx.paint.getTransform(), rect);
			gr.getGraphics2D().fill(shape);
		} finally {
			gr.dispose();
		}

		return paintedImage;
	}
}
