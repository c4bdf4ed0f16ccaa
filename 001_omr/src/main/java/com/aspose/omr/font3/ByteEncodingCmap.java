/*
 * Implements a cmap subtable that maps the 256 single-byte character codes to glyph indices
 * through one fixed table. load fills that table from the reader, getGlyphIndex looks codes up in
 * it, and createCharMap walks all 256 codes and pairs each mapped code with its horizontal metrics
 * from the hmtx table. load must run before either lookup method, because the table is null until
 * then.
 */
package com.aspose.omr.font3;

import com.aspose.omr.font2.CmapTable;
import com.aspose.omr.font2.GlyphEntry;
import com.aspose.omr.font2.GlyphMap;
import com.aspose.omr.font2.HMetric;
import com.aspose.omr.font2.HmtxTable;
import com.aspose.omr.font2.TableBlock;
import com.aspose.omr.format.BinaryReader;

public class ByteEncodingCmap extends CmapSubtable {
    /**
     * Character to glyph index mapping table.
     */
    private byte[] glyphIndexes;

    public ByteEncodingCmap(int platformId, int encodingId, TableBlock parentTable) {
        super(platformId, encodingId, parentTable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void load(BinaryReader reader) {
        reader.readUInt32(); // (table parameters common for all subtables)

        reader.readUInt32(); // length;
        // The table always holds exactly 256 entries, one per code 0..255, so the lookup below
        // never needs a bounds check for codes in that range.
        glyphIndexes = new byte[256];
        for (int i = 0; i < glyphIndexes.length; i++) {
            glyphIndexes[i] = reader.readByte();
        }

        // The parent load runs only after the 256 bytes are consumed, so it continues from the
        // byte after the table.
        super.load(reader);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getGlyphIndex(char c) {
        // A char is unsigned, so only the upper bound can trigger. Any code above 255 is treated
        // as unmapped and gets glyph 0.
        if (c < 0 || c > 255) {
            return 0;
        }
        // Bytes are signed in Java, so masking gives the unsigned glyph number; a stored byte of
        // -56 yields 200.
        return glyphIndexes[(int) c] & 0xff;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GlyphMap createCharMap(HmtxTable hmtx) {
        GlyphMap charMap = new GlyphMap((((CmapTable) getFontSource())).hasSymbolSubtable());
        for (char c = 0; c <= 255; c++) {
            int glyphIndex = getGlyphIndex(c);
            // Glyph 0 marks an unmapped code, so such codes get no entry in the map.
            if (glyphIndex == 0) {
                continue;
            }

            // Each entry gets its own copy of the metric. The advance width is masked to its
            // unsigned 16-bit value.
            HMetric hMetric = hmtx.getMetric(glyphIndex).copy();
            GlyphEntry ch = new GlyphEntry(
                    c, glyphIndex,
                    hMetric.advanceWidth & 0xffff,
                    hMetric.leftSideBearing);

            charMap.addGlyph(ch);
            if (ch.getGlyphIndex() == 0) {
                charMap.setDefaultGlyph(ch);
            }
        }
        return charMap;
    }

}
