/*
 * Fills the context's shape with its brush's solid color, so ctx.paint must be a SolidBrush.
 */
package com.aspose.omr.effects;

import com.aspose.omr.bitmap.SolidBrush;

class ColorPainter implements Painter {
	@Override
	public void apply(DrawContext ctx) {
		ctx.graphics.setPaint(((SolidBrush)ctx.paint).getBrushColor().toPaint());
		ctx.graphics.fill(ctx.shape);
	}
}
