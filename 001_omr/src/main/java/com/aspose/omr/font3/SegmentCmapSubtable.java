/*
 * Holds a segmented cmap subtable: each segment covers a range of codes bounded by parallel start
 * and end code arrays, with a per-segment delta and range offset that lead either straight to a
 * glyph number or into a shared glyph id array. The arrays come either from load, which reads them
 * from a font, or from loadSegments, which builds one single-code segment per map entry.
 * getGlyphIndex searches the segments, createCharMap enumerates every code in every segment with
 * hmtx metrics, and write serializes the same arrays back out. The segment count and all parallel
 * arrays must stay the same length.
 */
package com.aspose.omr.font3;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.collections2.ObjectDictionary;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.font2.CmapTable;
import com.aspose.omr.font2.GlyphEntry;
import com.aspose.omr.font2.GlyphMap;
import com.aspose.omr.font2.HMetric;
import com.aspose.omr.font2.HmtxTable;
import com.aspose.omr.font2.TableBlock;
import com.aspose.omr.format.BinaryReader;
import com.aspose.omr.format.BinaryWriter;
import com.aspose.omr.format.IntObjectMap;

public class SegmentCmapSubtable extends CmapSubtable {
	private int segmentCount;
	private int[] endCodes;
	private int[] startCodes;
	private int[] idDeltas;
	private int[] glyphIdArray;
	private int[] idRangeOffsets;
	private int length;

	/**
	 * These three public header values are written back by write unchanged. loadSegments
	 * recomputes them from the segment count.
	 */
	public int searchRange;
	public int entrySelector;
	public int rangeShift;

	/**
	 * Keyed by a range start, with the first end seen for that start; onRange never replaces an
	 * existing key.
	 */
	private ObjectDictionary glyphCache = new ObjectDictionary();

	/**
	 * Uses platform 3, encoding 1 for a table that is filled by loadSegments instead of being
	 * read.
	 */
	public SegmentCmapSubtable(TableBlock parentTable) {
        super(3, 1, parentTable);
    }

	public SegmentCmapSubtable(int platformId, int encodingId, TableBlock parentTable) {
		super(platformId, encodingId, parentTable);
	}

	public final int getSegmentCount() {
		return segmentCount;
	}

	public final int[] getEndCodes() {
		return endCodes;
	}

	public final int[] getStartCodes() {
		return startCodes;
	}

	@Override
	public void load(BinaryReader reader) {
		int format = reader.readUInt32(); // (table parameters common for all subtables)

		// Each header field is masked to its low 16 bits.
		this.length = reader.readUInt32() & 0xffff;
		// The stored field is the doubled segment count, so a stored 8 gives 4 segments.
		this.segmentCount = (reader.readUInt32() & 0xffff) / 2 & 0xffff;
		this.searchRange = reader.readUInt32() & 0xffff;
		this.entrySelector = reader.readUInt32() & 0xffff;
		this.rangeShift = reader.readUInt32() & 0xffff;

		endCodes = new int[segmentCount];
		for (int i = 0; i < endCodes.length; i++) {
			endCodes[i] = reader.readUInt32() & 0xffff;
		}

		reader.readUInt32(); // (Reserved Pad)

		startCodes = new int[segmentCount];
		idDeltas = new int[segmentCount];
		idRangeOffsets = new int[segmentCount];

		for (int i = 0; i < startCodes.length; i++)
			startCodes[i] = reader.readUInt32() & 0xffff;
		for (int i = 0; i < idDeltas.length; i++)
			idDeltas[i] = reader.readUInt32() & 0xffff;
		for (int i = 0; i < idRangeOffsets.length; i++)
			idRangeOffsets[i] = reader.readUInt32() & 0xffff;

		// The glyph id count is derived from the first value read, minus a 16-byte fixed part and
		// 8 bytes per segment, then halved for 2-byte ids. A value of 56 with 4 segments gives (56
		// - 48) / 2 = 4 ids.
		int glyphs = ((format & 0xffff) - (8 * segmentCount + 16)) / 2;
		glyphIdArray = new int[glyphs];
		for (int idx = 0; idx < glyphs; idx++) {
			glyphIdArray[idx] = reader.readUInt32() & 0xffff;
		}

		super.load(reader);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onRange(int start, int end) {
		if (!glyphCache.containsKey(start)) {
			glyphCache.add(start, end);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public GlyphMap createCharMap(HmtxTable hmtx) {
		GlyphMap charMap = new GlyphMap((((CmapTable) getFontSource())).hasSymbolSubtable());

		for (int i = 0; i < segmentCount; i++) {
			// The loop counter is an int, so a segment that ends at 0xFFFF stops after that code
			// and does not wrap around as a char counter would.
			for (int ci = startCodes[i]; ci <= endCodes[i]; ci++) {
				int glyphIndex;
				// Code 0xFFFF is always given glyph 0 without a lookup.
				if (ci < 0xffff)
					glyphIndex = getGlyphIndex((char) ci);
				else
					glyphIndex = 0;

				HMetric hMetric = hmtx.getMetric(glyphIndex).copy();
				GlyphEntry ch = new GlyphEntry((char) ci, glyphIndex, hMetric.advanceWidth & 0xffff,
						hMetric.leftSideBearing);

				charMap.addGlyph(ch);
				// Unlike the other subtables, entries with glyph 0 are kept here, so a segment
				// that ends at 0xFFFF always adds an entry that is passed to setDefaultGlyph.
				if (ch.getGlyphIndex() == 0) {
					charMap.setDefaultGlyph(ch);
				}
			}
		}

		return charMap;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void write(BinaryWriter writer) {
		writer.writeInt16(4);
		// The byte size is recomputed from the arrays: 16 fixed bytes plus 8 per segment plus 2
		// per glyph id. For example, 4 segments and 3 ids give 16 + 32 + 6 = 54.
		writer.writeInt16(16 + getSegmentCount() * 8 + glyphIdArray.length * 2);
		// This writes the stored length field, which is the value load read or 0 when the table
		// was built only through loadSegments.
		writer.writeInt16(length);
		writer.writeInt16((getSegmentCount() * 2));
		writer.writeInt16(searchRange);
		writer.writeInt16(entrySelector);
		writer.writeInt16(rangeShift);

		writeArray(endCodes, writer);
		// A zero pad sits between the end codes and the start codes, matching the pad that load
		// skips.
		writer.writeInt16(0);
		writeArray(startCodes, writer);
		writeArray(idDeltas, writer);
		writeArray(idRangeOffsets, writer);
		writeArray(glyphIdArray, writer);
	}

	private static void writeArray(int[] array, BinaryWriter writer) {
		for (int item : array)
			writer.writeInt16(item);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getGlyphIndex(char c) {
		for (int i = 0; i < segmentCount; i++) {
			// The code is outside this segment. When it still lies at or below the end code, it
			// falls before this segment's start, so no later segment can hold it, given that end
			// codes ascend.
			if (c > endCodes[i] || startCodes[i] > c) {
				if (c <= endCodes[i])
					return 0;
				// not in this segment
				continue;
			}

			int glyphIdx;
			if (idRangeOffsets[i] > 0) {
				// index into glyphIdArray, relative to this segment's idRangeOffsets entry
				glyphIdx = idRangeOffsets[i] / 2 + (c - startCodes[i]) - (segmentCount - i);
				if (glyphIdx < glyphIdArray.length)
					glyphIdx = glyphIdArray[glyphIdx] == 0 ? 0 : (glyphIdArray[glyphIdx] + idDeltas[i]) % 0x10000;
				else
					continue;
			} else
				glyphIdx = (idDeltas[i] + c) % 0x10000;

			return glyphIdx;
		}
		return 0;
	}

	/**
	 * Each map entry becomes one segment whose start and end are the entry's key and whose delta
	 * is the key's glyph minus the key. The last entry must be key 0xFFFF with glyph 0, or an
	 * InvalidOperationException is thrown before any state changes.
	 */
	public final void loadSegments(IntObjectMap segments) {
	    int lastIndex = segments.getSize() - 1;

	    if (segments.keyAt(lastIndex) != 0xFFFF) {
            throw new InvalidOperationException("Last character is supposed to be the 0xffff (the missing character).");
        }

	    if (TypeUtil.castTo(segments.valueAt(lastIndex), int.class).intValue() != 0) {
            throw new InvalidOperationException("Glyph index for the missing character is expected to be zero.");
        }

	    segmentCount = segments.getSize() & 0xffff;

	    double tempDouble;

	    tempDouble = MathHelper.floor(MathHelper.log(segmentCount) / MathHelper.log(2.0)) ;
	    // searchRange is twice the largest power of two not above the segment count. For 5
	    // segments, floor(log2 5) = 2 and 2 << 2 = 8.
	    searchRange = 2 << TypeUtil.castToInt(tempDouble, 14);

	    // entrySelector is log2(searchRange / 2); for searchRange 8 it is log2 4 = 2.
	    tempDouble = MathHelper.log(searchRange / 2.0) / MathHelper.log(2.0);
	    entrySelector = TypeUtil.castToInt(tempDouble, 14);

	    // rangeShift is twice the count minus searchRange; for 5 segments it is 10 - 8 = 2.
	    rangeShift = 2 * segmentCount - searchRange;

	    endCodes = new int[segmentCount];
	    startCodes = new int[segmentCount];
	    idDeltas = new int[segmentCount];
	    idRangeOffsets = new int[segmentCount];
	    // With no glyph id array and range offsets left at 0, every lookup takes the delta path in
	    // getGlyphIndex.
	    glyphIdArray = new int[0]; // No extra glyph ids in this simple version

	    for (int i = 0; i < segments.getSize(); i++) {
            int endCode = segments.keyAt(i);
            int glyphIndex = TypeUtil.castTo(segments.valueAt(i), int.class).intValue();
            int startCode = endCode;

            endCodes[i] = endCode;
            startCodes[i] = startCode;
            // The delta may be negative. A code 0x41 with glyph 3 stores -62, and getGlyphIndex
            // then computes (-62 + 0x41) % 0x10000 = 3.
            idDeltas[i] = glyphIndex - startCode;
        }
	}
}
