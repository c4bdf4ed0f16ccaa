/*
 * Parses a font's cmap table in its constructor: it reads the encoding records, seeks to each
 * subtable and keeps those whose format it knows. A subtable object is built for each such format,
 * load reads the rest of it, and the subtables are kept in directory order. find matches a
 * subtable by platform and encoding ids, and createCharMap picks the preferred subtable and asks
 * it to build the glyph map using the hmtx metrics.
 */
package com.aspose.omr.font2;

import com.aspose.omr.file.SeekOrigin;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.font3.ByteEncodingCmap;
import com.aspose.omr.font3.CmapFormat4;
import com.aspose.omr.font3.CmapSubtable;
import com.aspose.omr.font3.LongSegmentCmapSubtable;
import com.aspose.omr.font3.SegmentCmapSubtable;
import com.aspose.omr.font3.TrimmedCmapSubtable;
import com.aspose.omr.format.BinaryReader;
import com.aspose.omr.format.BinaryWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * The 'cmap' table: the character to glyph subtables of a font.
 */
public class CmapTable extends TableBlock {
	private final List<CmapSubtable> subtables = new ArrayList<CmapSubtable>();

	/**
	 * @param reader byte data reader.
	 * @param tableOffset offset of the table in the reader's stream.
	 */
	public CmapTable(BinaryReader reader, long tableOffset) {
		// The reader's stream is positioned here, so the caller's position before the call does
		// not matter and the stream is left somewhere inside the table afterwards.
		reader.getBaseStream().seek(tableOffset, SeekOrigin.BEGIN);
		reader.readUInt32(); // version
		int count = reader.readUInt32() & 0xffff;
		int[] platforms = new int[count];
		int[] encodings = new int[count];
		long[] offsets = new long[count];
		// All records are read before any seek, since the seeks to the subtables move the stream
		// away from the record list.
		for (int i = 0; i < count; i++) {
			platforms[i] = reader.readUInt32() & 0xffff;
			encodings[i] = reader.readUInt32() & 0xffff;
			offsets[i] = reader.readInt64() & 0xffffffffL;
		}
		for (int i = 0; i < count; i++) {
			// Subtable offsets are relative to the start of the cmap table, not the stream.
			reader.getBaseStream().seek(tableOffset + offsets[i], SeekOrigin.BEGIN);
			int format = reader.readUInt32() & 0xffff;
			CmapSubtable subtable;
			// Only formats 0, 2, 4, 6 and 10 give a subtable; any other format is skipped
			// silently.
			switch (format) {
				case 0:
					subtable = new ByteEncodingCmap(platforms[i], encodings[i], this);
					break;
				case 2:
					subtable = new CmapFormat4(platforms[i], encodings[i], this);
					break;
				case 4:
					subtable = new SegmentCmapSubtable(platforms[i], encodings[i], this);
					break;
				case 6:
					subtable = new TrimmedCmapSubtable(platforms[i], encodings[i], this);
					break;
				case 10:
					// Format 10 has an extra field after the format that is consumed here before
					// load runs.
					reader.readUInt32(); // reserved
					subtable = new LongSegmentCmapSubtable(platforms[i], encodings[i], this);
					break;
				default:
					// Other formats are not read.
					continue;
			}
			// load reads on from the position just past the format field.
			subtable.load(reader);
			subtables.add(subtable);
		}
	}

	/**
	 * Whether the font has a Windows symbol (platform 3, encoding 0) subtable.
	 */
	public final boolean hasSymbolSubtable() {
		return find(3, 0) != null;
	}

	/**
	 * Gets the subtable with the given platform and encoding, or null.
	 */
	public final CmapSubtable find(int platformId, int encodingId) {
		for (CmapSubtable s : subtables)
			if ((s.getPlatformId() & 0xffff) == platformId && (s.getEncodingId() & 0xffff) == encodingId)
				return s;
		return null;
	}

	/**
	 * Builds the glyph map from the preferred subtable: Windows Unicode, Unicode, Windows symbol,
	 * Macintosh Roman, else the first one.
	 */
	public final GlyphMap createCharMap(HmtxTable hmtx) {
		CmapSubtable s = find(3, 1);
		if (s == null) s = find(0, 3);
		if (s == null) s = find(0, 0);
		if (s == null) s = find(3, 0);
		if (s == null) s = find(1, 0);
		if (s == null && !subtables.isEmpty()) s = subtables.get(0);
		// Null when no subtable of a known format was read.
		return s == null ? null : s.createCharMap(hmtx);
	}

	@Override
	public void write(BinaryWriter writer) {
		// Always throws; the table can only be read.
		throw new NotSupportedException("Writing the cmap table is not implemented.");
	}
}
