/*
 * Holds an integer point fixed at construction plus a boolean flag that callers may set later;
 * GlyphPlacementList creates these from scaled, rounded values.
 */
package com.aspose.omr.font2;

/**
 * The end point of one outline segment of a glyph, in scaled font units (y up).
 */
public class GlyphPlacement {
	private final int endX;
	private final int endY;
	private boolean flagged;

	public GlyphPlacement(int endX, int endY) {
		this.endX = endX;
		this.endY = endY;
	}

	public final int getEndY() {
		return endY;
	}

	public final void setFlagged(boolean value) {
		flagged = value;
	}
}
