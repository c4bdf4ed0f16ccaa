/*
 * Collects glyph points into a list, converting each one from font units to rounded integers with
 * the scale fixed at construction.
 */
package com.aspose.omr.font2;

import com.aspose.omr.collections5.ObjectList;

/**
 * Outline points of a glyph, scaled on entry by a fixed factor.
 */
public class GlyphPlacementList extends ObjectList<GlyphPlacement> {
	private final float scale;

	public GlyphPlacementList(float scale) {
		this.scale = scale;
	}

	/**
	 * Adds a point given in font units.
	 */
	public final void addPoint(float x, float y) {
		// Each coordinate is multiplied and then rounded by Math.round, halves upward: with scale
		// 0.5 the point (101, -3) is stored as (51, -1).
		add(new GlyphPlacement(Math.round(x * scale), Math.round(y * scale)));
	}
}
