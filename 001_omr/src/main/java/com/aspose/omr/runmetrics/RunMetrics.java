/*
 * Holds one run's character range with the glyph metrics and optional TextMeasurer it came from,
 * and answers its width from the glyph metrics and its TextLayout from the measurer.
 */
package com.aspose.omr.runmetrics;

import com.aspose.omr.glyphs.GlyphMetrics;

import java.awt.font.TextLayout;
import java.awt.font.TextMeasurer;

/**
 * The measures of one run of a line: the characters start to end of the layout's text.
 */
public class RunMetrics {
	private final GlyphMetrics glyphs;
	private final TextMeasurer measurer;
	private final int start;
	private final int end;

	public RunMetrics(GlyphMetrics glyphs, TextMeasurer measurer, int start, int end) {
		this.glyphs = glyphs;
		this.measurer = measurer;
		this.start = start;
		this.end = end;
	}

	public float getWidth() {
		// The width covers end - start characters beginning at start.
		return glyphs.getSpanWidth(start, end - start);
	}

	/**
	 * The java.awt layout of the run, or null when the layout was made for measuring only.
	 */
	public TextLayout getLayout() {
		// An empty or reversed range also gives null, because TextMeasurer cannot lay out zero
		// characters.
		return measurer == null || end <= start ? null : measurer.getLayout(start, end);
	}
}
