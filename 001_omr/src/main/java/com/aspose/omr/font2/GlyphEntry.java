package com.aspose.omr.font2;

/**
 * Immutable mapping entry linking a character code to a glyph index,
 * together with its horizontal metrics.
 */
public class GlyphEntry {
	/**
	 * The character is final, so an entry's GlyphMap key never changes after it is added.
	 */
	private final char character;

	private final int glyphIndex;
	
	private final int advanceWidth;
	
	private final int leftSideBearing;

	/**
	 * Creates a new glyph entry.
	 *
	 * @param ch the character code this glyph represents.
	 * @param index the glyph index in the font's glyph table.
	 * @param advance the horizontal advance width in design units.
	 * @param bearing the left side bearing in design units.
	 */
	public GlyphEntry(char ch, int index, int advance, int bearing) 
	{
		// No range checks are made. The index and metrics are stored exactly as given.
		this.character = ch;
		this.glyphIndex = index;
		this.advanceWidth = advance;
		this.leftSideBearing = bearing;
	}
	
	/**
	 * Gets the character code that this glyph represents.
	 * @return the character code.
	 */
	public final char getCharacter()
	{
		return this.character;
	}
	
	/**
	 * Gets the glyph index in the font's glyph table.
	 * @return the glyph index.
	 */
	public final int getGlyphIndex()
	{
		return this.glyphIndex;
	}
	
	/**
	 * Gets the horizontal advance width in design units.
	 * @return the advance width.
	 */
	public final int getAdvanceWidth()
	{
		return this.advanceWidth;
	}
	
	/**
	 * Gets the left side bearing in design units.
	 * @return the left side bearing.
	 */
	public final int getLeftSideBearing()
	{
		return this.leftSideBearing;
	}
}
