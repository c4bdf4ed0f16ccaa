/*
 * Parses and writes the PostScript table: a fixed header of format version, italic angle,
 * underline values, fixed-pitch flag and four memory fields, followed only for VERSION_2_0 by a
 * glyph count, one name index per glyph and a list of custom names. applyGlyphOrder zeroes the
 * memory fields and, for VERSION_2_0, rebuilds indexes and names for a new glyph numbering. Any
 * version other than 1.0, 2.0 and 3.0, VERSION_2_5 included, makes the constructor, write and
 * applyGlyphOrder throw.
 */
package com.aspose.omr.font2;

import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.collections2.PageLayoutList;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.format.BinaryReader;
import com.aspose.omr.format.BinaryWriter;
import com.aspose.omr.format.IntObjectMap;

/**
 * Postscript table.
 */
public class PostScriptTable extends TableBlock {

	public int formatVersion;
	public int italicAngle;
	public short underlinePosition;
	public short underlineThickness;

	public int isFixedPitch;
	public int minMemType42;
	public int maxMemType42;
	public int minMemType1;
	public int maxMemType1;

	public int glyphCount;
	public int[] glyphNameIndexes;
	public PageLayoutList glyphNames;

	public static final int VERSION_1_0 = 0x10000;
	public static final int VERSION_2_0 = 0x20000;
	public static final int VERSION_2_5 = 0x25000;
	public static final int VERSION_3_0 = 0x30000;
	
	private static final int STANDARD_GLYPH_COUNT = 258;

	/**
	 * @param reader byte data reader.
	 */
	public PostScriptTable(BinaryReader reader) 
	{

		// Common header
		this.formatVersion = reader.readInt32();
		this.italicAngle = reader.readInt32();
		this.underlinePosition = reader.readInt16();
		this.underlineThickness = reader.readInt16();

		this.isFixedPitch = reader.readInt32();
		this.minMemType42 = reader.readInt32();
		this.maxMemType42 = reader.readInt32();
		this.minMemType1 = reader.readInt32();
		this.maxMemType1 = reader.readInt32();

		// Format-specific
		switch (this.formatVersion) 
		{
		case VERSION_1_0:
		case VERSION_3_0:
			// Nothing else
			break;

		case VERSION_2_0: 
		{
			// Only the low 16 bits of the count are kept, so the index array holds at most 65535
			// entries.
			this.glyphCount = reader.readUInt32() & 0xffff;

			// Read glyph name indexes.
			this.glyphNameIndexes = new int[this.glyphCount];
			
			int maxStandardNameIndex = 0;
			
			for (int i = 0; i < this.glyphNameIndexes.length; i++) 
			{
				int nameIndex = reader.readUInt32();
				this.glyphNameIndexes[i] = nameIndex & 0xffff;
				// Indexes above Short.MAX_VALUE are stored but do not raise the number of custom
				// names read.
				if ((nameIndex & 0xffff) <= Short.MAX_VALUE)
				{
					maxStandardNameIndex = MathHelper.max(nameIndex & 0xffff, maxStandardNameIndex);
				}
			}

			// Custom names are numbered from 258 upward, so the count is the highest index minus
			// 257: a highest index of 260 gives 3 names, and if every index is below 258 the
			// negative result is clamped to 0.
			int nameCount = (maxStandardNameIndex - STANDARD_GLYPH_COUNT + 1);
			if(nameCount < 0)
			{
				nameCount = 0;
			}
			this.glyphNames = new PageLayoutList(nameCount);
			// Read glyph names.
			for (int i = 0; i < nameCount; i++) {
				this.glyphNames.add(readPascalString(reader));
			}
		}
			break;
		default: 
			throw new InvalidOperationException("Unexpected PostScript table version.");
		}

	}

	/**
	 * @param writer byte data writer.
	 */
	@Override
	public void write(BinaryWriter writer) 
	{

		// Common header
		writer.writeInt32(this.formatVersion);
		writer.writeInt32(this.italicAngle);
		writer.writeInt16(this.underlinePosition);
		writer.writeInt16(this.underlineThickness);

		writer.writeInt32(this.isFixedPitch);
		writer.writeInt32(this.minMemType42);
		writer.writeInt32(this.maxMemType42);
		writer.writeInt32(this.minMemType1);
		writer.writeInt32(this.maxMemType1);

		// Format-specific
		switch (this.formatVersion) 
		{
		case VERSION_1_0:
		case VERSION_3_0:
			// Nothing else
			break;

		case VERSION_2_0:
			// The loop below writes every array element, so glyphCount must equal
			// glyphNameIndexes.length for the constructor to read the output back with the same
			// layout.
			writer.writeInt16(this.glyphCount);

			// Write glyph name indexes.
			for (int nameIndex : this.glyphNameIndexes) 
			{
				writer.writeInt16(nameIndex);
			}
			// Write glyph names.
			for (int i = 0; i < glyphNames.size(); i++) 
			{
				// List position must keep matching the custom index minus 258; a name longer than
				// 255 characters throws.
				writePascalString((String)glyphNames.get(i), writer);
			}
			break;
		default: 
			throw new InvalidOperationException("Unexpected PostScript table version.");
		}

	}

	/**
	 * Applies a new glyph order to the post table.
	 * @param glyphOrder Glyph index remap.
	 */
	public final void applyGlyphOrder(IntObjectMap glyphOrder) 
	{
		// Just set the minimum and maximum values to 0.
		this.minMemType42 = 0;
		this.maxMemType42 = 0;
		this.minMemType1 = 0;
		this.maxMemType1 = 0;

		switch (this.formatVersion) 
		{
		case VERSION_1_0:
		case VERSION_3_0:
			// Nothing else
			break;

		case VERSION_2_0:
			this.rebuildGlyphNames(glyphOrder);
			break;
		default: 
			throw new InvalidOperationException("Unexpected PostScript table version.");
		}
	}
	
	/**
	 * Rebuilds the glyph name list after reordering.
	 * @param glyphOrder the new glyph order mapping.
	 */
	private void rebuildGlyphNames(IntObjectMap glyphOrder) 
	{

		// Rebuild glyph name indexes and glyph names.
		int[] nameIndexes = new int[glyphOrder.getSize()];
		PageLayoutList names = new PageLayoutList();
		for (int i = 0; i < glyphOrder.getSize(); i++) 
		{
			// glyphOrder maps each kept old glyph index to its new one; both must fall inside the
			// old index array and the new array of glyphOrder.getSize() entries.
			int oldIndex = glyphOrder.keyAt(i);
			int newIndex = TypeUtil.unbox(glyphOrder.valueAt(i), int.class).intValue();
			int nameIndex = this.glyphNameIndexes[oldIndex];
			// Standard indexes below 258 and those above Short.MAX_VALUE are copied unchanged; a
			// custom index such as 300 reads old name 42, which is re-added, its new index being
			// 258 plus the value add returns.
			if ((nameIndex >= STANDARD_GLYPH_COUNT) && (nameIndex <= Short.MAX_VALUE)) 
			{
				// A custom glyph name.
				nameIndex = names.add((String)this.glyphNames.get(nameIndex - STANDARD_GLYPH_COUNT)) + STANDARD_GLYPH_COUNT;
			}
			nameIndexes[newIndex] = nameIndex & 0xffff;
		}

		// Glyphs absent from glyphOrder are dropped, and only the custom names of kept glyphs
		// reach the new list.
		this.glyphCount = glyphOrder.getSize() & 0xffff;
		this.glyphNameIndexes = nameIndexes;
		this.glyphNames = names;
	}
	
	private static String readPascalString(BinaryReader reader) 
	{
		// The leading byte is read unsigned as a length from 0 to 255, and that many bytes are
		// decoded with the default encoding.
		byte[] stringData = reader.readBytes(reader.readByte() & 0xff);
		return Encoding.getDefault().getString(stringData);
	}
	
	private static void writePascalString(String s, BinaryWriter writer) 
	{
		// The limit counts characters, while the length byte is taken from the encoded byte count.
		if (s.length() > 255) 
		{
			throw new InvalidOperationException("The PostScript glyph name is too long.");
		}

		byte[] stringData = Encoding.getDefault().getBytes(s);
		writer.writeByte((byte) stringData.length);
		writer.writeBytes(stringData, 0, stringData.length);
	}
}
