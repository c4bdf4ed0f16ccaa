/*
 * Breaks the text held in a shared LayoutState into lines one at a time: reset reads state.text,
 * startIndex, width and the tab settings, writes only state.endIndex and the queued spans, and
 * never changes startIndex itself. Two constructor flags select wrapping and tab handling, and the
 * subclasses fix them.
 */
package com.aspose.omr.linebuilders;

import com.aspose.omr.text.LayoutState;
import com.aspose.omr.text.Resettable;
import com.aspose.omr.text.TextLayout;

/**
 * Finds the next line of a layout: it ends at a line separator or, when wrapping, at the last
 * space that still fits the width (or the last character that fits, for a word longer than the
 * line). reset() moves state.endIndex past the line and queues its visible text as spans.
 */
public class LineBuilder implements Resettable {
	private static final float UNBOUNDED = 2.1474836E09F;

	protected final TextLayout layout;
	protected final LayoutState state;
	private final boolean wrap;
	private final boolean tabs;

	public LineBuilder(TextLayout layout, LayoutState state) {
		this(layout, state, true, false);
	}

	protected LineBuilder(TextLayout layout, LayoutState state, boolean wrap, boolean tabs) {
		this.layout = layout;
		this.state = state;
		this.wrap = wrap;
		this.tabs = tabs;
	}

	public void reset() {
		String text = state.text;
		int start = state.startIndex;
		int newline = text.indexOf('\n', start);
		int lineEnd = newline < 0 ? text.length() : newline;
		int next = newline < 0 ? text.length() : newline + 1;
		// A '\r' before the '\n' is left out of the visible text but still skipped, since next
		// already lies past the '\n'.
		int visibleEnd = lineEnd > start && text.charAt(lineEnd - 1) == '\r' ? lineEnd - 1 : lineEnd;

		if (wrap && state.width > 0 && state.width < UNBOUNDED && visibleEnd > start
				&& layout.getSpanWidth(start, visibleEnd - start) > state.width) {
			int fit = Math.min(layout.getIndexAt(start, state.width), visibleEnd);
			int brk = fit;
			// Example: in "ab cd" with fit at 4 ('d'), brk walks back to the space at 2, so the
			// line is "ab" and the next one starts at 'c'; in a word with no space brk reaches
			// start and the break stays inside the word.
			while (brk > start && !Character.isWhitespace(text.charAt(brk))) {
				brk--;
			}
			if (brk > start) {
				fit = brk;
			}
			// At least one character goes on every line, so a width narrower than one glyph still
			// makes progress.
			fit = Math.max(fit, start + 1);
			visibleEnd = fit;
			next = fit;
			// Only plain spaces are skipped after the break and trimmed from the line end,
			// although any whitespace may serve as the break point.
			while (next < lineEnd && text.charAt(next) == ' ') {
				next++;
			}
			while (visibleEnd > start && text.charAt(visibleEnd - 1) == ' ') {
				visibleEnd--;
			}
		}

		state.endIndex = next;
		if (tabs) {
			addTabbedSpans(start, visibleEnd);
		} else {
			state.addSpan(start, visibleEnd, 0f);
		}
	}

	/**
	 * Splits the text at tabs; each piece starts at the next tab stop after the previous one.
	 * The stops are intervals after state.tabWidth, the last one repeating.
	 */
	private void addTabbedSpans(int start, int end) {
		float x = 0f;
		int pieceStart = start;
		for (int i = start; i <= end; i++) {
			if (i == end || state.text.charAt(i) == '\t') {
				state.addSpan(pieceStart, i, x);
				x += layout.getSpanWidth(pieceStart, i - pieceStart);
				if (i < end) {
					x = nextStop(x);
				}
				pieceStart = i + 1;
			}
		}
	}

	private float nextStop(float x) {
		float stop = state.tabWidth;
		float[] stops = state.tabStops;
		int i = 0;
		float step = 0f;
		// Example: tabWidth 40, stops {40, 20} and x 95 try 40, 80, then 100, which is returned; a
		// zero or missing step leaves x where it is.
		while (stop <= x) {
			step = i < stops.length ? stops[i++] : step;
			if (step <= 0f) {
				return x;
			}
			stop += step;
		}
		return stop;
	}
}
