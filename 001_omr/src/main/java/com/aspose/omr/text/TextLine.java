package com.aspose.omr.text;

import com.aspose.omr.bitmap.FontSource;
import com.aspose.omr.bitmap.Graphics;

import java.awt.Shape;

/**
 * Interface for a positioned segment of text produced by {@link TextLayout}.
 * Provides measurement, drawing, and glyph outline extraction for a span
 * of text.
 *
 * Obtained via {@link TextLayout#nextLine()}.
 */
public interface TextLine {
	/** Returns the length of this line. */
	int getLength();

	/** Returns the number of glyphs in this line. */
	int getGlyphCount();

	/**
	 * Returns the width of the character span between the given start
	 * and end indices within this line.
	 *
	 * @param startIndex the first character index
	 * @param endIndex the last character index
	 * @return the width of the span
	 */
	float getSpanWidth(int startIndex, int endIndex);

	/** Returns the extent of this line along its direction, spacing included. */
	float getExtent();

	/** Returns the advance of this line. */
	float getAdvance();

	/** Returns the descent of this line. */
	float getDescent();

	/** Returns the leading of this line. */
	float getLeading();

	/** Returns the X offset of this line. */
	float getOffsetX();

	/** Returns the Y offset of this line. */
	float getOffsetY();

	/** Returns the spacing of this line. */
	float getSpacing();

	/** Returns the trailing space of this line. */
	float getTrailingSpace();

	/**
	 * Draws this text line onto the given graphics context at the specified position.
	 *
	 * @param graphics the graphics context to draw on
	 * @param x the X position
	 * @param y the Y position
	 */
	void draw(Graphics graphics, float x, float y);

	/**
	 * Returns the outline of this line, using the specified font.
	 *
	 * @param x the X position
	 * @param y the Y position
	 * @param font the font to use for outline extraction
	 * @return the outline shape
	 */
	Shape getOutline(float x, float y, FontSource font);

	/**
	 * Returns the outline of this line.
	 *
	 * @param x the X position
	 * @param y the Y position
	 * @return the outline shape
	 */
	Shape getOutline(float x, float y);

	/** Index in the layout's text of the first character of the line. */
	int getStart();

	/** Index in the layout's text after the last character of the line. */
	int getEnd();

	/** The advance of the line's visible text. */
	float getWidth();

	float getAscent();

	/** Distance of the line from the top of the layout. */
	float getLineOffset();

	float getX();

	float getY();

	/** The advance of the layout's characters from start to end. */
	float measureRange(int start, int end);
}
