/*
 * Implements a cmap subtable that maps one contiguous run of character codes, beginning at a start
 * code, to a list of glyph ids. load reads 64-bit header values and then one id per code,
 * getGlyphIndex turns a code into an offset within that run, and createCharMap walks the run,
 * building glyph entries with hmtx metrics. Start code and count are always treated as unsigned
 * 32-bit values.
 */
package com.aspose.omr.font3;

import java.util.Arrays;

import com.aspose.omr.font2.CmapTable;
import com.aspose.omr.font2.GlyphEntry;
import com.aspose.omr.font2.GlyphMap;
import com.aspose.omr.font2.HMetric;
import com.aspose.omr.font2.HmtxTable;
import com.aspose.omr.font2.TableBlock;
import com.aspose.omr.format.BinaryReader;

public class LongSegmentCmapSubtable extends CmapSubtable {
	private int[] glyphIds;
	private long startCode;
	private long glyphCount;

	public LongSegmentCmapSubtable(int platformId, int encodingId, TableBlock parentTable) {
		super(platformId, encodingId, parentTable);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void load(BinaryReader reader) {
		reader.readInt64(); // (table parameters common for all subtables)
		reader.readInt64(); // length;
		startCode = reader.readInt64();
		glyphCount = reader.readInt64();

		// The declared count is taken as an unsigned 32-bit value, so a negative read such as -1
		// becomes 4294967295 and not a negative size.
		long count = glyphCount & 0xffffffffL;
		// The array starts at no more than 256 slots and grows only as ids are actually read, so a
		// large declared count does not allocate everything up front. For a count of 1000 the
		// sizes go 256, 512, 1000, and growth is capped at Integer.MAX_VALUE - 8.
		int[] ids = new int[(int) Math.min(count, 256L)];
		for (long i = 0; i < count; i++) {
			if (i == ids.length)
				ids = Arrays.copyOf(ids, (int) Math.min(Math.min(count, (long) ids.length * 2), Integer.MAX_VALUE - 8L));
			ids[(int) i] = reader.readUInt32();
		}
		glyphIds = ids;

		super.load(reader);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getGlyphIndex(char c) {
		// A code is mapped only when start <= code < start + count. With start 0x20 and count 3,
		// codes 0x20..0x22 hit and all others return 0.
		if (c < (startCode & 0xffffffffL) || c >= ((startCode & 0xffffffffL) + (glyphCount & 0xffffffffL) & 0xffffffffL))
			return 0;

		// The code's offset from the start selects the id, and only its low 16 bits are returned
		// as the glyph index.
		return glyphIds[(int) (c - (startCode & 0xffffffffL))] & 0xffff;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GlyphMap createCharMap(HmtxTable hmtx) {
		GlyphMap charMap = new GlyphMap((((CmapTable) getFontSource())).hasSymbolSubtable());
		// The loop runs up to and including start + count, capped at 0xFFFF because a char holds
		// no larger code. That end value itself returns 0 from getGlyphIndex and is skipped.
		for (long code = startCode & 0xffffffffL; code <= Math.min(((startCode & 0xffffffffL) + (glyphCount & 0xffffffffL) & 0xffffffffL), 0xFFFFL); code++) {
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
