/*
 * Holds the runs of one line in the order added and answers line metrics from them: widths from
 * the largest run advance, ascent, descent and leading from the shared layout, and position from
 * the first run, or 0 when there are no runs. Drawing shifts every run by one alignment offset
 * computed from the whole line's advance, so the runs keep their places relative to each other.
 */
package com.aspose.omr.lines;

import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.text.TextLayout;
import com.aspose.omr.text.TextLine;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A line made of several runs, such as the pieces between tabs. The line is aligned as a whole.
 */
public class CompositeLine implements TextLine {
	private final TextLayout layout;
	private final int start;
	private final int end;
	private final String text;
	private final List<TextRun> runs = new ArrayList<TextRun>();

	public CompositeLine(TextLayout layout, int start, int end, String text) {
		this.layout = layout;
		this.start = start;
		this.end = end;
		this.text = text;
	}

	/**
	 * Adds a run; its own spacing already places it on the line.
	 */
	public void addRun(TextRun run, float spacing) {
		// The spacing argument is not stored.
		runs.add(run);
	}

	public int getLength() {
		return end - start;
	}

	public int getGlyphCount() {
		return text.length();
	}

	public float getSpanWidth(int startIndex, int endIndex) {
		// Indices here are relative to the line, so they are shifted by start before measuring;
		// measureRange takes absolute indices.
		return measureRange(start + startIndex, start + endIndex);
	}

	public float getExtent() {
		return getAdvance();
	}

	/**
	 * The end of the last run.
	 */
	public float getAdvance() {
		float advance = 0f;
		// Taking the maximum makes the result independent of the order in which runs were added.
		for (TextRun run : runs) {
			advance = Math.max(advance, run.getAdvance());
		}
		return advance;
	}

	public float getWidth() {
		return getAdvance();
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
		return runs.isEmpty() ? 0f : runs.get(0).getOffsetX();
	}

	public float getOffsetY() {
		return getLineOffset();
	}

	public float getX() {
		return getOffsetX();
	}

	public float getY() {
		return runs.isEmpty() ? 0f : runs.get(0).getY();
	}

	public float getLineOffset() {
		return runs.isEmpty() ? 0f : runs.get(0).getLineOffset();
	}

	public float getSpacing() {
		return getOffsetX();
	}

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
		return layout.getSpanWidth(from, to - from);
	}

	public void draw(Graphics graphics, float x, float y) {
		// The offset comes from the full line advance, so all runs move by the same amount and
		// keep their tab positions.
		float lineX = x + TextRun.alignmentOffset(layout, getAdvance());
		for (TextRun run : runs) {
			run.drawAt(graphics, lineX, y);
		}
	}

	public Shape getOutline(float x, float y, FontSource font) {
		Path2D.Float result = new Path2D.Float();
		for (TextRun run : runs) {
			// false appends each run as its own subpath instead of joining it to the previous one.
			result.append(run.getOutline(x, y, font), false);
		}
		return result;
	}

	public Shape getOutline(float x, float y) {
		Path2D.Float result = new Path2D.Float();
		float lineX = x + TextRun.alignmentOffset(layout, getAdvance());
		for (TextRun run : runs) {
			result.append(run.outlineAt(lineX, y), false);
		}
		return result;
	}
}
