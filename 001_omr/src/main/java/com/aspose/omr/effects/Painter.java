/*
 * Callback that draws one DrawContext; the implementations shown fill its shape.
 */
package com.aspose.omr.effects;

public interface Painter {
	public void apply(DrawContext ctx);
}
