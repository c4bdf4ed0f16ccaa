/*
 * Derives one default tab interval from the width of a space in the font. Without a Graphics, the
 * width is measured in an untransformed, antialiased context with fractional metrics.
 */
package com.aspose.omr.tabs;

import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;

import java.awt.font.FontRenderContext;

/**
 * Tab stops of text drawn without explicit ones.
 */
public final class TabStops {
	private TabStops() {
	}

	/**
	 * One stop every four space widths of the font.
	 */
	public static float[] getDefaultTabStops(Graphics graphics, FontSource font) {
		FontRenderContext frc = graphics == null ? new FontRenderContext(null, true, true)
				: graphics.getGraphics2D().getFontRenderContext();
		float space = (float) font.getFont().getStringBounds(" ", frc).getWidth();
		// Example: a space 2.5 wide gives { 10 }.
		return new float[] { 4f * space };
	}
}
