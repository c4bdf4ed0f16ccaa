/*
 * Base class for one cmap subtable that holds the platform id, the encoding id and the owning font
 * table. It gives empty defaults for loading, writing, range handling, char-map building and glyph
 * lookup, which format classes such as CmapFormat4 override. It also turns a char into the bytes
 * that the subtable is keyed by, using Big5 bytes for platform 3 with encoding 4.
 */
package com.aspose.omr.font3;

import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.font2.HmtxTable;
import com.aspose.omr.font2.GlyphMap;
import com.aspose.omr.font2.TableBlock;
import com.aspose.omr.format.BinaryReader;
import com.aspose.omr.format.BinaryWriter;

public class CmapSubtable {

    private int platformId;
    private int encodingId;
    private TableBlock fontSource;

    public CmapSubtable(TableBlock fontSource) {
        this.fontSource = fontSource;
    }

    public CmapSubtable(int platformId, int encodingId, TableBlock fontSource) {
        this(fontSource);
        this.platformId = platformId;
        this.encodingId = encodingId;
    }

    public final TableBlock getFontSource() {
        return fontSource;
    }

    public final int getPlatformId() {
        return platformId;
    }

    public final void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public final int getEncodingId() {
        return encodingId;
    }

    public final void setEncodingId(int encodingId) {
        this.encodingId = encodingId;
    }

    public void load(BinaryReader reader) {
    }

    public void write(BinaryWriter writer) {
    }

    public void onRange(int startIndex, int endIndex) {
    }

    public GlyphMap createCharMap(HmtxTable hmtx) {
        return null;
    }

    public final boolean isNotBig5() {
        // Ids are compared as unsigned 16-bit values, and only platform 3 paired with encoding 4
        // counts as Big5.
        return (platformId & 0xFFFF) != 3 || (encodingId & 0xFFFF) != 4;
    }

    public final byte[] encodeChar(char code) {
        if ((platformId & 0xFFFF) == 3 && (encodingId & 0xFFFF) == 4) {
            Encoding big5 = Encoding.getEncoding("big5");
            // Converts the char from UTF-16 bytes to Big5 bytes, which take one byte for
            // ASCII-range chars and two for most others.
            byte[] bytes = Encoding.getUnicode().getBytes(new char[]{code});
            return Encoding.convert(Encoding.getUnicode(), big5, bytes);
        } else {
            return BitConverter.getBytesInt16((short) code);
        }
    }

    public int getGlyphIndex(char c) {
        return 0;
    }

}
