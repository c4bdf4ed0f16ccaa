/*
 * Holds the mutable state of one layout: text, font, style, box size, tab settings, the current
 * line's start and end indices, the count of lines built, and a queue of spans waiting to become a
 * line.
 */
package com.aspose.omr.text;

import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.TextDrawingContext;

import java.util.LinkedList;
import java.util.Queue;

public class LayoutState {
	public String text;
	public FontSource font;
	public TextDrawingContext layoutStyle;
	public float width;
	public float height;
	public boolean containsTabs;
	public float tabWidth;
	public float[] tabStops;
	public String lineSeparator;
	public int startIndex;
	public int endIndex;
	Queue<Span> pendingSpans = new LinkedList<>();
	String currentText;
	public int lineCount;

	/**
	 * Ignores empty or reversed ranges, so every queued span covers at least one character.
	 */
	public void addSpan(int i, int j, float advance) {
		if (i < j)
			pendingSpans.add(new Span(i, j, advance));
	}

	void clearSpans() {
		pendingSpans.clear();
	}

	public static class Span {
		public int start;
		public int end;
		public float spacing;

		public Span(int i, int j, float advance) {
			this.start = i;
			this.end = j;
			this.spacing = advance;
		}
	}
}
