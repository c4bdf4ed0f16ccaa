/*
 * Adapts a java.awt TextMeasurer to GlyphMetrics, delegating widths and line breaks to it.
 */
package com.aspose.omr.glyphs;

import java.awt.font.TextMeasurer;

/**
 * Advances measured by a java.awt TextMeasurer, which handles complex scripts and font
 * fallback itself.
 */
public class MeasurerGlyphMetrics implements GlyphMetrics {
	private final TextMeasurer measurer;

	public MeasurerGlyphMetrics(TextMeasurer measurer) {
		this.measurer = measurer;
	}

	public float getSpanWidth(int offset, int length) {
		// A zero or negative length gives 0 without calling the measurer.
		return length <= 0 ? 0f : measurer.getAdvanceBetween(offset, offset + length);
	}

	public int getIndexAt(int offset, float position) {
		// A negative width is raised to 0 before asking for a break.
		return measurer.getLineBreakIndex(offset, Math.max(position, 0f));
	}
}
