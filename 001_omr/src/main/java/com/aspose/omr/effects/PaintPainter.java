/*
 * Fills the context's shape using its brush directly as the Graphics2D paint.
 */
package com.aspose.omr.effects;

class PaintPainter implements Painter 
{
	@Override
	public void apply(DrawContext ctx) 
	{
		ctx.graphics.setPaint(ctx.paint);
		ctx.graphics.fill(ctx.shape);
	}
}
