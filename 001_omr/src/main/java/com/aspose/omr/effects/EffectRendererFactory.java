/*
 * Picks the painter for a fill from the brush type and the canvas settings, testing in order.
 * Solid and path-gradient brushes are matched before the speed setting is checked, so they ignore
 * it.
 */
package com.aspose.omr.effects;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.ClippedImage;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.drawing.ImageGraphics;
import com.aspose.omr.geometry2.LinearGradientBrush;
import com.aspose.omr.geometry2.PathGradientBrush;

import java.awt.Rectangle;

public class EffectRendererFactory {
	/**
	 * 1024 × 1024 pixels. Linear gradients whose shape bounds exceed this area skip the buffered
	 * renderer.
	 */
	private static final int MAX_PIXEL_AREA = 1048576;

	public static Painter createRenderer(DrawContext context) {
		ImageGraphics gr = context.canvas;
		Brush fill = context.paint;

		if (fill instanceof SolidBrush)
			return new ColorPainter();

		if (fill instanceof PathGradientBrush)
			return new FillRenderer();

		if (gr.isRenderingSpeed())
			return new PaintPainter();

		// Only a ClippedImage with wrap mode 4 goes to the mask renderer. Other wrap modes
		// continue to the checks below.
		if (fill instanceof ClippedImage && ((ClippedImage)fill).getWrapMode() == 4)
			return new MaskRenderer();

		if (fill instanceof LinearGradientBrush) {
			Rectangle bounds = context.shape.getBounds();
			if (bounds.getWidth() * bounds.getHeight() > MAX_PIXEL_AREA)
				return new PaintPainter();
		}

		return new BaseEffectRenderer();
	}
}
