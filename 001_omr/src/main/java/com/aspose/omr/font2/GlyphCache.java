package com.aspose.omr.font2;

/**
 * Holds the scaled outline placements of a glyph.
 */
public class GlyphCache {
	private GlyphPlacement currentGlyph;

	private final GlyphPlacementList scaler;

	/** Base unit used to compute the scale factor. */
	private static final int UNITS_PER_EM = 1024;

	/**
	 * Creates a new glyph cache scaled for the given units per em.
	 *
	 * @param emSize the units per em of the font.
	 */
	public GlyphCache(int emSize) 
	{
		// The scale is 1024 / emSize in float. For example, emSize 2048 gives 0.5, and emSize 0
		// gives infinity rather than an exception.
		this.scaler = new GlyphPlacementList(UNITS_PER_EM / (float)emSize);
	}

	/**
	 * Gets the scaled glyph placement list.
	 *
	 * @return the glyph placement list.
	 */
	public final GlyphPlacementList getScaler()
	{
		return this.scaler;
	}

	/**
	 * Returns the previous current glyph. A null entry leaves the current glyph and its flag
	 * untouched.
	 */
	private GlyphPlacement swapCurrentGlyph(GlyphPlacement entry) 
	{
		GlyphPlacement result = currentGlyph;
		if (entry != null) 
		{
			currentGlyph = entry;
			entry.setFlagged(true);
		}
		return result;
	}
}
