/*
 * Looks up glyph ids for characters through the face's glyph map, optionally shifting single-byte
 * codes into the symbol range first. It also exposes every glyph's outline as a list that builds
 * each entry on demand. The outlines come from an AWT font made from the face data and sized to
 * units per em, so that its coordinates are in font units.
 */
package com.aspose.omr.font2;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.PathIterator;
import java.io.ByteArrayInputStream;
import java.util.AbstractList;
import java.util.List;

/**
 * Maps characters of a face to glyph ids and gives the outlines of its glyphs.
 */
public class CharToGlyphMap {
	private final FontFace font;
	private final boolean symbolMapping;
	/**
	 * Created on the first outline request and reused by every later one.
	 */
	private Font awtFont;

	/**
	 * @param symbolMapping whether characters are looked up in the symbol area (0xF000 + code),
	 * as symbol fonts map them.
	 */
	public CharToGlyphMap(FontFace font, boolean symbolMapping) {
		this.font = font;
		this.symbolMapping = symbolMapping;
	}

	/**
	 * The glyph id of a character; 0 (the missing glyph) when the face has none.
	 */
	public final int getGlyphId(char ch) {
		// 'A' (0x41) is looked up as 0xF041 when symbolMapping is on; characters at or above 0x100
		// are never shifted.
		char code = symbolMapping && ch < 0x100 ? (char) (0xF000 + ch) : ch;
		GlyphEntry entry = font.getGlyphMap().findGlyph(code);
		return entry == null ? 0 : entry.getGlyphIndex();
	}

	/**
	 * The outlines of all glyphs by glyph id, each read when first asked for.
	 */
	public final List<GlyphCache> buildGlyphSet() {
		// A live view: each get reads the glyph again, nothing is cached, and the size follows the
		// face's glyph count.
		return new AbstractList<GlyphCache>() {
			@Override
			public GlyphCache get(int index) {
				return loadGlyph(index);
			}

			@Override
			public int size() {
				return font.getGlyphCount();
			}
		};
	}

	private GlyphCache loadGlyph(int glyphId) {
		int em = font.getUnitsPerEm();
		GlyphCache glyph = new GlyphCache(em);
		try {
			if (awtFont == null)
				awtFont = Font.createFont(Font.TRUETYPE_FONT, new ByteArrayInputStream(font.getData())).deriveFont((float) em);
		} catch (Exception ex) {
			throw new IllegalStateException("The font data cannot be read.", ex);
		}
		PathIterator it = awtFont.createGlyphVector(new FontRenderContext(null, false, false), new int[]{glyphId})
				.getOutline().getPathIterator(null);
		float[] coords = new float[6];
		while (!it.isDone()) {
			int type = it.currentSegment(coords);
			// Only the end point of each segment is added (coords[4], coords[5] for a cubic),
			// control points are skipped and a close adds nothing.
			int points = type == PathIterator.SEG_CUBICTO ? 3 : type == PathIterator.SEG_QUADTO ? 2 : type == PathIterator.SEG_CLOSE ? 0 : 1;
			if (points > 0)
				// AWT's y axis points down, font units point up.
				glyph.getScaler().addPoint(coords[2 * points - 2], -coords[2 * points - 1]);
			it.next();
		}
		return glyph;
	}
}
