/*
 * Reads TrueType and OpenType data wholly into memory, then walks its table directory by fixed
 * offsets. faceOffsets gives the directory offset of each face: one entry of 0 for a single font,
 * or one per face of a collection. The name table of each face drives listFonts and the lookup in
 * loadFont. loadFace reads the head, hhea, maxp, OS/2, post, hmtx and cmap tables of a standalone
 * font into a FontFace. Collection faces are first copied into standalone data by extractFace,
 * since loadFace only looks for tables in the directory at offset 0.
 */
package com.aspose.omr.font2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.format.BinaryReader;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads TrueType / OpenType font files and collections: splits a collection into its faces,
 * lists the names of the faces and loads a face with its metrics and glyph map.
 */
public class FontFileParser {
	/**
	 * Big-endian tags 'ttcf', 'OTTO' and 'true' as read by ByteBuffer.getInt.
	 */
	private static final int TAG_TTCF = 0x74746366;
	private static final int TAG_OTTO = 0x4F54544F;
	private static final int TAG_TRUE = 0x74727565;

	/**
	 * Splits the data of a source into one source per face. A single font gives the source itself;
	 * each face of a collection becomes a standalone font in memory.
	 */
	public FontEntry[] parse(FontEntry source) {
		// The whole source is read again on every call.
		byte[] data = readAll(source);
		int[] offsets = faceOffsets(data);
		// A single font is returned as the same source rather than a copy.
		if (offsets.length == 1 && offsets[0] == 0)
			return new FontEntry[]{source};
		FontEntry[] result = new FontEntry[offsets.length];
		for (int i = 0; i < offsets.length; i++)
			result[i] = new RawTable(extractFace(data, offsets[i]));
		return result;
	}

	/**
	 * Lists the fonts of a source by full name and family name; null when the names are missing.
	 */
	public InstalledFont[] listFonts(FontEntry source) {
		byte[] data = readAll(source);
		List<InstalledFont> result = new ArrayList<InstalledFont>();
		for (int offset : faceOffsets(data)) {
			InstalledFont[] names = readNames(data, offset).getFontNames();
			// Faces without usable names are skipped; the name table itself must exist, or
			// readNames throws.
			if (names == null)
				continue;
			for (InstalledFont f : names) {
				f.setSource(source);
				result.add(f);
			}
		}
		return result.isEmpty() ? null : result.toArray(new InstalledFont[0]);
	}

	/**
	 * Loads the face of a source whose full name is fullName.
	 */
	public FontFace loadFont(FontEntry source, String fullName) {
		byte[] data = readAll(source);
		int[] offsets = faceOffsets(data);
		for (int i = 0; i < offsets.length; i++) {
			NameTable names = readNames(data, offsets[i]);
			// Name id 4 is the full name; the first face with a case-insensitive match wins.
			for (String name : names.getAllNames(4)) {
				if (name.equalsIgnoreCase(fullName)) {
					// A collection face is copied into standalone data because loadFace finds
					// tables only through the directory at offset 0.
					byte[] faceData = offsets[i] == 0 ? data : extractFace(data, offsets[i]);
					FontFace face = loadFace(faceData, names);
					// The index is the face's position in the collection, 0 for a single font.
					face.setFaceIndex(i);
					face.setSource(source);
					return face;
				}
			}
		}
		throw new ArgumentException("The font '" + fullName + "' is not in the font source.");
	}

	private static FontFace loadFace(byte[] data, NameTable names) {
		ByteBuffer b = ByteBuffer.wrap(data);
		FontFace face = new FontFace();
		face.loadNames(names);
		face.setData(data);
		// Outlines count as CFF when the version tag is 'OTTO' or a 'CFF ' table is present.
		face.setCffOutlines(b.getInt(0) == TAG_OTTO || findTable(data, 0, "CFF ") >= 0);

		// head: unitsPerEm at 18, yMin at 38, yMax at 42, and bit 0 of macStyle at 44 marks bold.
		int head = requireTable(data, "head");
		face.setUnitsPerEm(b.getShort(head + 18) & 0xffff);
		int yMin = b.getShort(head + 38);
		int yMax = b.getShort(head + 42);
		face.setMaxHeight(yMax);
		face.setBoundingBoxHeight(yMax - yMin);
		boolean bold = (b.getShort(head + 44) & 1) != 0;

		// hhea: ascender, descender, lineGap, advanceWidthMax and minLeftSideBearing from offset 4
		// in steps of 2, numberOfHMetrics at 34.
		int hhea = requireTable(data, "hhea");
		face.setAscent(b.getShort(hhea + 4));
		face.setDescent(b.getShort(hhea + 6));
		face.setLineGap(b.getShort(hhea + 8));
		face.setMaxAdvance(b.getShort(hhea + 10) & 0xffff);
		face.setMinLeftBearing(b.getShort(hhea + 12));
		int numberOfHMetrics = b.getShort(hhea + 34) & 0xffff;

		int maxp = requireTable(data, "maxp");
		int numGlyphs = b.getShort(maxp + 4) & 0xffff;
		face.setGlyphCount(numGlyphs);

		// OS/2 is optional; without it the weight, typo, win and height values and the embeddable
		// flag are never set here.
		int os2 = findTable(data, 0, "OS/2");
		if (os2 >= 0) {
			face.setWeightClass(b.getShort(os2 + 4));
			face.setFsType(b.getShort(os2 + 8));
			face.setFsSelection(b.getShort(os2 + 62));
			face.setTypoAscent(b.getShort(os2 + 68));
			face.setTypoDescent(b.getShort(os2 + 70));
			face.setTypoLineGap(b.getShort(os2 + 72));
			face.setWinAscent(b.getShort(os2 + 74) & 0xffff);
			face.setWinDescent(b.getShort(os2 + 76) & 0xffff);
			// xHeight and capHeight exist only from OS/2 version 2 on.
			if ((b.getShort(os2) & 0xffff) >= 2) {
				face.setXHeight(b.getShort(os2 + 86));
				face.setCapHeight(b.getShort(os2 + 88));
			}
			// Bold is also taken from fsSelection bit 5 or a weight class of 700 or more, added to
			// the macStyle bit.
			bold |= (face.getFsSelection() & 0x20) != 0 || (face.getWeightClass() & 0xffff) >= 700;
			// fsType bit 1 marks restricted licence embedding.
			face.setEmbeddable((face.getFsType() & 0x0002) == 0);
		}
		face.setBold(bold);

		int post = findTable(data, 0, "post");
		// underlinePosition sits at offset 8 of the post table.
		if (post >= 0)
			face.setUnderlinePosition(b.getShort(post + 8));

		BinaryReader reader = new BinaryReader(new ByteBuffer2(data, false));
		// HmtxTable reads from the stream's current position, so the position is set first;
		// CmapTable then seeks for itself.
		reader.getBaseStream().setPosition(requireTable(data, "hmtx"));
		HmtxTable hmtx = new HmtxTable(reader, numberOfHMetrics, numGlyphs);
		CmapTable cmap = new CmapTable(reader, requireTable(data, "cmap"));
		face.setHintingInfo(cmap);
		// The glyph map is null when the cmap holds no subtable of a known format.
		face.setGlyphMap(cmap.createCharMap(hmtx));
		return face;
	}

	private static NameTable readNames(byte[] data, int faceOffset) {
		ByteBuffer b = ByteBuffer.wrap(data);
		NameTable names = new NameTable();
		int name = findTable(data, faceOffset, "name");
		if (name < 0)
			throw new ArgumentException("The font has no name table.");
		// count sits at offset 2, the string storage offset at 4, and the 12-byte name records
		// start at 6.
		int count = b.getShort(name + 2) & 0xffff;
		int strings = name + (b.getShort(name + 4) & 0xffff);
		for (int i = 0; i < count; i++) {
			int rec = name + 6 + i * 12;
			int platform = b.getShort(rec) & 0xffff;
			int encoding = b.getShort(rec + 2) & 0xffff;
			int language = b.getShort(rec + 4) & 0xffff;
			int nameId = b.getShort(rec + 6) & 0xffff;
			int length = b.getShort(rec + 8) & 0xffff;
			int start = strings + (b.getShort(rec + 10) & 0xffff);
			// Records whose text would run past the end of the data are dropped.
			if (start + length > data.length)
				continue;
			String value;
			if (platform == 0 || platform == 3)
				value = new String(data, start, length, StandardCharsets.UTF_16BE);
			else if (platform == 1 && encoding == 0)
				// Macintosh English names count as U.S. English.
				value = new String(data, start, length, StandardCharsets.ISO_8859_1);
			else
				continue;
			// Macintosh languages other than 0 are ORed with 0x10000 to stay apart from Windows
			// ids: language 2 becomes 0x10002.
			names.addName(nameId, platform == 1 ? (language == 0 ? 0x409 : language | 0x10000) : language, value);
		}
		return names;
	}

	private static int requireTable(byte[] data, String tag) {
		int offset = findTable(data, 0, tag);
		if (offset < 0)
			throw new ArgumentException("The font has no " + tag + " table.");
		return offset;
	}

	/**
	 * Offset of a table of the face whose directory starts at faceOffset, or -1.
	 */
	private static int findTable(byte[] data, int faceOffset, String tag) {
		ByteBuffer b = ByteBuffer.wrap(data);
		// The tag's four ASCII bytes are packed big-endian so a record's tag can be compared as
		// one int.
		int wanted = ByteBuffer.wrap(tag.getBytes(StandardCharsets.ISO_8859_1)).getInt();
		// numTables is at +4, and each 16-byte record from +12 holds tag, checksum, offset and
		// length; the offset returned counts from the start of the data.
		int count = b.getShort(faceOffset + 4) & 0xffff;
		for (int i = 0; i < count; i++) {
			int rec = faceOffset + 12 + i * 16;
			if (b.getInt(rec) == wanted)
				return b.getInt(rec + 8);
		}
		return -1;
	}

	private static int[] faceOffsets(byte[] data) {
		// Fewer than 12 bytes cannot hold an offset table or collection header.
		if (data.length < 12)
			throw new ArgumentException("The data is not a font file.");
		ByteBuffer b = ByteBuffer.wrap(data);
		int tag = b.getInt(0);
		if (tag == TAG_TTCF) {
			// numFonts is at 8 and the face offsets follow from 12; the faces' own version tags
			// are not checked.
			int[] offsets = new int[b.getInt(8)];
			for (int i = 0; i < offsets.length; i++)
				offsets[i] = b.getInt(12 + 4 * i);
			return offsets;
		}
		// Accepted versions are 0x00010000, 'OTTO' and 'true'.
		if (tag != 0x00010000 && tag != TAG_OTTO && tag != TAG_TRUE)
			throw new ArgumentException("The data is not a TrueType or OpenType font.");
		return new int[]{0};
	}

	/**
	 * Copies one face of a collection into a standalone font file.
	 */
	private static byte[] extractFace(byte[] data, int faceOffset) {
		ByteBuffer src = ByteBuffer.wrap(data);
		int count = src.getShort(faceOffset + 4) & 0xffff;
		// Header and records plus every table padded to 4 bytes: two tables of lengths 5 and 8
		// give 12+32+8+8=60.
		int size = 12 + 16 * count;
		for (int i = 0; i < count; i++)
			size += (src.getInt(faceOffset + 12 + i * 16 + 12) + 3) & ~3;
		ByteBuffer dst = ByteBuffer.allocate(size);
		// The 12-byte offset table is copied unchanged, so numTables and the search fields still
		// fit the copied directory.
		dst.put(data, faceOffset, 12);
		int tableOffset = 12 + 16 * count;
		for (int i = 0; i < count; i++) {
			int rec = faceOffset + 12 + i * 16;
			int offset = src.getInt(rec + 8);
			int length = src.getInt(rec + 12);
			// Tag, checksum and length are kept and only the offset is rewritten; tables are laid
			// out in directory order and the padding bytes stay zero from allocate.
			dst.putInt(12 + i * 16, src.getInt(rec));
			dst.putInt(12 + i * 16 + 4, src.getInt(rec + 4));
			dst.putInt(12 + i * 16 + 8, tableOffset);
			dst.putInt(12 + i * 16 + 12, length);
			System.arraycopy(data, offset, dst.array(), tableOffset, length);
			tableOffset += (length + 3) & ~3;
		}
		return dst.array();
	}

	public static byte[] readAll(FontEntry source) {
		ByteStream stream = source.getFontInfo();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[65536];
			int n;
			// Reading stops at the first read that returns zero or less.
			while ((n = stream.read(buffer, 0, buffer.length)) > 0)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} finally {
			// The stream is disposed even when reading fails.
			stream.dispose();
		}
	}
}
