/*
 * Measures each character of a text once in the constructor and keeps running totals of their
 * advances, so span widths and break positions are found by subtraction. Each character is
 * measured alone in the primary font, or in the fallback when the primary cannot display it.
 * Measuring chars one at a time ignores kerning and ligatures between them.
 */
package com.aspose.omr.glyphs;

import com.aspose.omr.bitmap.FontSource;

import java.awt.Font;
import java.awt.font.FontRenderContext;

/**
 * Character advances read from the font, with fractional metrics; characters the font cannot
 * show are measured in the fallback font when one is given.
 */
public class FontGlyphMetrics implements GlyphMetrics {
	/**
	 * Identity transform with antialiasing and fractional metrics, so advances are unrounded
	 * floats.
	 */
	private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

	/** positions[i] is the advance of the first i characters. */
	private final float[] positions;

	public FontGlyphMetrics(String text, FontSource font, FontSource fallback) {
		Font primary = font.getFont();
		Font secondary = fallback == null ? null : fallback.getFont();
		// One more entry than characters; positions[0] is 0. Advances of 5, 6 and 7 give 0, 5, 11,
		// 18.
		positions = new float[text.length() + 1];
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			Font f = secondary != null && !primary.canDisplay(c) ? secondary : primary;
			float advance = (float) f.getStringBounds(text, i, i + 1, CONTEXT).getWidth();
			positions[i + 1] = positions[i] + advance;
		}
	}

	public float getSpanWidth(int offset, int length) {
		// With 0, 5, 11, 18, the span at offset 1 of length 2 is 18 - 5 = 13.
		return positions[offset + length] - positions[offset];
	}

	public int getIndexAt(int offset, float position) {
		int end = offset + 1;
		// Extends the run while the next end still fits: with 0, 5, 11, 18, offset 0 and position
		// 12, end goes 1, then 2 as 11 <= 12, then stops as 18 > 12, giving 2.
		while (end < positions.length - 1 && positions[end + 1] - positions[offset] <= position) {
			end++;
		}
		// Caps the result at the text length when offset is already at the last character.
		return Math.min(end, positions.length - 1);
	}
}
