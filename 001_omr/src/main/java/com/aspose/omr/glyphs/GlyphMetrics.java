package com.aspose.omr.glyphs;

/**
 * Advance widths of the characters of a laid-out text.
 */
public interface GlyphMetrics {
	/**
	 * The advance of length characters starting at offset.
	 */
	float getSpanWidth(int offset, int length);

	/**
	 * The end of the longest run from offset whose advance is at most position; at least
	 * offset + 1 while characters remain.
	 */
	int getIndexAt(int offset, float position);
}
