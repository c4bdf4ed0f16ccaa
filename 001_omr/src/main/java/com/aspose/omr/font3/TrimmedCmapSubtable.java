/*
 * Implements a cmap subtable for one contiguous range of 16-bit codes: a start code, a count, and
 * one glyph id per code. load reads the ids, getGlyphIndex maps a code to its offset within the
 * range, and createCharMap walks the range, building glyph entries with hmtx metrics and skipping
 * unmapped codes. Start code and count are used only as their low 16 bits.
 */
package com.aspose.omr.font3;

import com.aspose.omr.font2.CmapTable;
import com.aspose.omr.font2.GlyphEntry;
import com.aspose.omr.font2.GlyphMap;
import com.aspose.omr.font2.HMetric;
import com.aspose.omr.font2.HmtxTable;
import com.aspose.omr.font2.TableBlock;
import com.aspose.omr.format.BinaryReader;

public class TrimmedCmapSubtable extends CmapSubtable {
	private int startCode;
	private int glyphCount;
	private int[] glyphIds;

	/**
	 * Defaults to platform 3, encoding 1.
	 */
	public TrimmedCmapSubtable(TableBlock parentTable) {
        super(3, 1, parentTable);
    }

	public TrimmedCmapSubtable(int platformId, int encodingId, TableBlock parentTable) {
		super(platformId, encodingId, parentTable);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void load(BinaryReader reader) {
		reader.readUInt32(); // (table parameters common for all subtables)
		reader.readUInt32(); // length;
		startCode = reader.readUInt32();
		glyphCount = reader.readUInt32();

		// Only the low 16 bits of the count size the array and bound the read loop, so at most
		// 65535 ids are read.
		glyphIds = new int[glyphCount & 0xffff];
		for (int i = 0; i < (glyphCount & 0xffff); i++)
			glyphIds[i] = reader.readUInt32();

		super.load(reader);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getGlyphIndex(char c) {
		// A code is mapped only when start <= code < start + count. With start 0x30 and count 10,
		// codes 0x30..0x39 map and return ids 0..9 in order.
		if (c < (startCode & 0xffff) || c >= (startCode & 0xffff) + (glyphCount & 0xffff))
			return 0;

		// The offset from the start indexes the ids; only the low 16 bits of the id are returned.
		return glyphIds[c - (startCode & 0xffff)] & 0xffff;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GlyphMap createCharMap(HmtxTable hmtx) {
		GlyphMap charMap = new GlyphMap((((CmapTable) getFontSource())).hasSymbolSubtable());

		// The range is walked in int, so start + count may exceed 0xFFFF; such codes wrap when
		// cast to char.
		for (int code = startCode & 0xffff; code < (startCode & 0xffff) + (glyphCount & 0xffff); code++) {
			char c = (char) code;
			int glyphIndex = getGlyphIndex(c);
			if (glyphIndex == 0) {
				continue;
			}

			HMetric hMetric = hmtx.getMetric(glyphIndex).copy();
			GlyphEntry ch = new GlyphEntry(c, glyphIndex, hMetric.advanceWidth & 0xffff, hMetric.leftSideBearing);

			charMap.addGlyph(ch);
			if (ch.getGlyphIndex() == 0) {
				charMap.setDefaultGlyph(ch);
			}
		}

		return charMap;
	}

}
