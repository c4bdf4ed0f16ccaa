package com.aspose.omr.font2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.collections2.ObjectMap;
import com.aspose.omr.format.SymbolFonts;

import java.util.Iterator;

/**
 * Maps characters to glyphs for a particular font face.
 * Provides fallback lookups and default glyph resolution.
 */
public class GlyphMap {
    /**
     * Keyed by character code, so there is one entry per character and a later put replaces the
     * earlier one.
     */
    private final ObjectMap glyphsByChar = new ObjectMap();
    private GlyphEntry defaultGlyph;
    private boolean fallbackEnabled;
	
	public GlyphMap(boolean fallback)
	{
		this.fallbackEnabled = fallback;
	}

	/**
	 * Looks up a glyph by character code, with optional Symbol-range fallback.
	 * @param ch the character code to look up.
	 * @return the glyph, or null if not found.
	 */
	public final GlyphEntry findGlyph(char ch) 
	{
        // A direct hit always wins. The Symbol-range retry runs only when the character is absent
        // and fallback was enabled in the constructor.
        GlyphEntry result = (GlyphEntry) this.glyphsByChar.get(ch);
        if (result != null)
        {
            return result;
        }
		else if(this.fallbackEnabled == true)
		{
			// Symbol-range characters are retried under their unmapped code and all others under
			// their Symbol-range code. This lets either form find a glyph stored under the other.
			if (SymbolFonts.isSymbolRangeChar(ch))
            {
                result = (GlyphEntry) this.glyphsByChar.get(SymbolFonts.unmapSymbolChar(ch));
            }
            else
            {
                result = (GlyphEntry) this.glyphsByChar.get(SymbolFonts.mapSymbolChar(ch));
            }
		}
        return result;
	}

	/**
	 * Registers a glyph for the given character code.
	 * @param ch the character code.
	 * @param entry the glyph to register.
	 */
	public final void putGlyph(char ch, GlyphEntry entry) 
	{
		this.glyphsByChar.put(ch, entry);
	}
	
	/**
	 * Gets the number of mapped glyphs.
	 * @return the count.
	 */
	public final int getGlyphCount()
	{
		return this.glyphsByChar.size();
	}

	/**
	 * Adds a glyph entry keyed by its character code.
	 * @param glyph the glyph entry to add.
	 */
	public final void addGlyph(GlyphEntry glyph) 
	{
		// This uses the same key as putGlyph, so it replaces any glyph already stored for that
		// character.
		this.glyphsByChar.put(glyph.getCharacter(), glyph);
	}
	
	/**
	 * Gets the default glyph.
	 * @return the default glyph entry.
	 */
	public final GlyphEntry getDefaultGlyph()
	{
		return this.defaultGlyph;
	}

	/**
	 * Sets the default glyph.
	 * @param glyph the glyph entry to set as default.
	 */
	public final void setDefaultGlyph(GlyphEntry glyph) 
	{
		this.defaultGlyph = glyph;
	}

	/**
	 * Returns the glyph for the given character, or a fallback glyph
	 * if the character is not found. The fallback order is: default glyph,
	 * then the space character glyph.
	 *
	 * @param ch the character code.
	 * @return the glyph for the character, or a fallback glyph.
	 * @throws InvalidOperationException if no fallback glyph can be found.
	 */
	public final GlyphEntry getGlyphOrDefault(char ch) 
	{
		GlyphEntry result = this.findGlyph(ch);
		if (result == null)
		{
			result = this.fallbackGlyph();
		}
		return result;
	}

	/**
	 * Searches for a glyph by its glyph index. Falls back to the
	 * default glyph or space character if not found.
	 *
	 * @param index the glyph index to search for.
	 * @return the matching glyph, or a fallback glyph.
	 * @throws InvalidOperationException if no fallback glyph can be found.
	 */
	public final GlyphEntry findGlyphByIndex(int index) 
	{
		// This is a linear scan over all entries. If several entries share a glyph index,
		// whichever the map yields first is returned.
		Iterator<Object> iterator = this.glyphsByChar.values().iterator();
		try
		{
			while (iterator.hasNext())
			{
				GlyphEntry glyph = (GlyphEntry) iterator.next();
				if (glyph.getGlyphIndex() == index)
				{
					return glyph;
				}
			}
		}
		finally
		{
			// The iterator is disposed on every exit, including the early return of a match.
			if ((iterator instanceof IDisposable))
			{
				((IDisposable) iterator).dispose();
			}
		}
		return this.fallbackGlyph();
	}

	/**
	 * Resolves a fallback glyph using this precedence: explicitly set default glyph,
	 * then the space character ' '. Throws if neither is found.
	 *
	 * @return the fallback glyph entry, never null.
	 * @throws InvalidOperationException if no fallback can be found.
	 */
	private GlyphEntry fallbackGlyph() 
	{
		// The default glyph takes precedence, so the space glyph is used only when no default is
		// set.
		GlyphEntry result = this.defaultGlyph;
		if (result != null)
		{
			return result;
		}
		// findGlyph also applies the Symbol fallback, so the space glyph may be found under its
		// mapped code.
		result = this.findGlyph(' ');
		if (result != null)
		{
			return result;
		}
		throw new InvalidOperationException("Cannot find a glyph for this character code.");
	}
}
