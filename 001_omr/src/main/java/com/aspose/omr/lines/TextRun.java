/*
 * Places one run of a text line and answers the TextLine queries about it. Horizontal positions
 * start at spacing, and the baseline lies at y plus the layout's ascent. Widths come from the run
 * metrics and span widths from the glyph metrics. Drawing and outlines use the AWT layout that the
 * metrics hold, and do nothing or give an empty shape when there is none. The public draw and
 * getOutline add the alignment offset. The package-level drawAt and outlineAt leave it out, for
 * callers that place the line themselves.
 */
package com.aspose.omr.lines;

import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.glyphs.GlyphMetrics;
import com.aspose.omr.runmetrics.RunMetrics;
import com.aspose.omr.text.TextLayout;
import com.aspose.omr.text.TextLine;

import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;

/**
 * A run of text of one line of a layout: the characters start to end, placed spacing after the
 * line's start and y below the layout's top. A line of one run is drawn aligned in the layout
 * width by the style's alignment (0 near, 1 center, 2 far).
 */
public class TextRun implements TextLine {
	private final TextLayout layout;
	private final RunMetrics metrics;
	private final GlyphMetrics glyphs;
	private final float spacing;
	private final float y;
	private final int start;
	private final int end;
	private final String text;

	public TextRun(TextLayout layout, RunMetrics metrics, GlyphMetrics glyphs, float spacing, float y, int start, int end,
			String text) {
		this.layout = layout;
		this.metrics = metrics;
		this.glyphs = glyphs;
		this.spacing = spacing;
		this.y = y;
		this.start = start;
		this.end = end;
		this.text = text;
	}

	/**
	 * How far a line of the given width moves right for the alignment within the layout width;
	 * 0 for an unbounded width.
	 */
	static float alignmentOffset(TextLayout layout, float lineWidth) {
		// A vertical style aligns along the layout height instead of its width.
		float box = layout.getStyle().isVertical() ? layout.getHeight() : layout.getWidth();
		// !(box > 0) rejects zero, negative and NaN sizes, and very large or infinite sizes count
		// as unbounded, so no alignment shift is applied.
		if (!(box > 0) || Float.isInfinite(box) || box >= 2.1474836E09F) {
			return 0f;
		}
		int alignment = layout.getStyle().getAlignment();
		// For a box of 100 and a line of 40, center (1) gives 30, far (2) gives 60, and any other
		// value gives 0.
		return alignment == 1 ? (box - lineWidth) / 2f : alignment == 2 ? box - lineWidth : 0f;
	}

	public int getLength() {
		return end - start;
	}

	public int getGlyphCount() {
		// Counts the characters of text, which need not equal end - start.
		return text.length();
	}

	public float getSpanWidth(int startIndex, int endIndex) {
		// Indices are relative to the run and are shifted by start into the glyph metrics'
		// numbering.
		return glyphs.getSpanWidth(start + startIndex, endIndex - startIndex);
	}

	/**
	 * The extent of the run along the line, spacing included.
	 */
	public float getExtent() {
		return spacing + getWidth();
	}

	public float getAdvance() {
		return spacing + getWidth();
	}

	public float getWidth() {
		return metrics.getWidth();
	}

	public float getAscent() {
		return layout.getAscent();
	}

	public float getDescent() {
		return layout.getDescent();
	}

	public float getLeading() {
		return layout.getLeading();
	}

	public float getOffsetX() {
		return spacing;
	}

	public float getOffsetY() {
		return y;
	}

	public float getX() {
		return spacing;
	}

	/**
	 * The baseline of the run, an ascent below the line's top.
	 */
	public float getY() {
		return y + layout.getAscent();
	}

	public float getLineOffset() {
		return y;
	}

	public float getSpacing() {
		return spacing;
	}

	/**
	 * Trailing spaces are left out of the run when the line is built.
	 */
	public float getTrailingSpace() {
		return 0f;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public float measureRange(int from, int to) {
		// Unlike getSpanWidth, from and to go to the glyph metrics unshifted.
		return glyphs.getSpanWidth(from, to - from);
	}

	public void draw(Graphics graphics, float x, float y) {
		// The alignment is computed from the advance, so the leading spacing counts as part of the
		// line width.
		drawAt(graphics, x + alignmentOffset(layout, getAdvance()), y);
	}

	/**
	 * Draws the run with its line starting at x and the layout's top at top.
	 */
	void drawAt(Graphics graphics, float x, float top) {
		java.awt.font.TextLayout awt = metrics.getLayout();
		if (awt != null) {
			// Baseline is the layout top plus the run's offset plus the ascent.
			awt.draw(graphics.getGraphics2D(), x + spacing, top + y + layout.getAscent());
		}
	}

	public Shape getOutline(float x, float top, FontSource font) {
		// Identity transform, with antialiasing and fractional metrics on.
		FontRenderContext frc = new FontRenderContext(null, true, true);
		// This overload shapes text afresh with the given font instead of the metrics' AWT layout,
		// so it yields outlines even when the metrics hold no layout.
		return font.getFont().createGlyphVector(frc, text).getOutline(x + alignmentOffset(layout, getAdvance()) + spacing,
				top + y + layout.getAscent());
	}

	public Shape getOutline(float x, float top) {
		return outlineAt(x + alignmentOffset(layout, getAdvance()), top);
	}

	/**
	 * The glyph outlines with the line starting at x and the layout's top at top.
	 */
	Shape outlineAt(float x, float top) {
		java.awt.font.TextLayout awt = metrics.getLayout();
		if (awt == null) {
			// An empty path, so callers always receive a Shape.
			return new Path2D.Float();
		}
		return awt.getOutline(AffineTransform.getTranslateInstance(x + spacing, top + y + layout.getAscent()));
	}
}
