package com.aspose.omr.font2;

import com.aspose.omr.collections5.CollectionIterator;

/**
 * Measures font metric values (cap height, x-height) from glyph outlines.
 * Used to compute metrics when the font does not define them.
 */
public class FontMetrics2 {
	/**
	 * Computes the cap height (height of uppercase 'X') by measuring the glyph's
	 * outline.
	 *
	 * @param font the font face to measure.
	 * @return the cap height.
	 */
	static public int getCapHeight(FontFace font) 
	{
		// A nonzero value stored in the font is returned as is. The outline is measured only when
		// the stored value is 0.
		int value = font.getCapHeight();
		if (value != 0)
		{
			return value;
		}
		CharToGlyphMap charToGlyph = new CharToGlyphMap(font, false);
		int glyphIndex = charToGlyph.getGlyphId('X');
		GlyphCache entry = charToGlyph.buildGlyphSet().get(glyphIndex);
		
		// If the outline has no placements, min and max stay 0 and the result is 0.
		int min = 0;
		int max = 0;
		CollectionIterator iterator = entry.getScaler().iterator();
		if(iterator.hasNext())
		{
			GlyphPlacement cur = (GlyphPlacement)iterator.next();
			min = cur.getEndY();
			max = min;
			while(iterator.hasNext())
			{
				cur = (GlyphPlacement)iterator.next();
				int y = cur.getEndY();
				if(y > max)
				{
					max = y;
				}
				if(y < min)
				{
					min = y;
				}
			}
		}
		// The span is divided by 10 with integer truncation. For example, end points from 1400 to
		// 7400 give 600.
		value = (max - min) / 10;
		return value;
	}

	/**
	 * Computes the x-height (height of the lowercase 'x') by measuring the glyph's
	 * outline.
	 *
	 * @param font the font face to measure.
	 * @return the x-height.
	 */
	static public int getXHeight(FontFace font) 
	{
		// A nonzero stored x-height is returned as is. The outline is measured only when the
		// stored value is 0.
		int value = font.getXHeight();
		if (value != 0)
		{
			return value;
		}
		CharToGlyphMap charToGlyph = new CharToGlyphMap(font, false);
		int glyphIndex = charToGlyph.getGlyphId('x');
		GlyphCache entry = charToGlyph.buildGlyphSet().get(glyphIndex);
		
		int min = 0;
		int max = 0;
		CollectionIterator iterator = entry.getScaler().iterator();
		if(iterator.hasNext())
		{
			GlyphPlacement cur = (GlyphPlacement)iterator.next();
			min = cur.getEndY();
			max = min;
			while(iterator.hasNext())
			{
				cur = (GlyphPlacement)iterator.next();
				int y = cur.getEndY();
				if(y > max)
				{
					max = y;
				}
				if(y < min)
				{
					min = y;
				}
			}
		}
		// This is the same reduction as the cap height: for example, a span of 4805 gives 480.
		value = (max - min) / 10;
		return value;
	}

}
