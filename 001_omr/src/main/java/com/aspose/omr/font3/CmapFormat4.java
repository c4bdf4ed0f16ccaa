/*
 * Maps characters to glyph indices using a 256-entry byte table, a list of segments and one shared
 * array of glyph ids. load reads the byte table and makes one segment per distinct table value. It
 * reads each segment header, then reads one block of glyph ids that runs from the earliest segment
 * data to the latest. getGlyphIndex uses the first byte of the character's encoded form to pick a
 * segment and a byte to index into it. createCharMap runs that lookup over every char and pairs
 * each glyph it finds with its horizontal metrics.
 */
package com.aspose.omr.font3;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.BitConverter;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.collections2.ValueSet;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.flags.ValueProvider;
import com.aspose.omr.font2.CmapTable;
import com.aspose.omr.font2.GlyphEntry;
import com.aspose.omr.font2.GlyphMap;
import com.aspose.omr.font2.HMetric;
import com.aspose.omr.font2.HmtxTable;
import com.aspose.omr.font2.TableBlock;
import com.aspose.omr.format.BinaryReader;

public class CmapFormat4 extends CmapSubtable {

    /**
     * One entry per distinct byte-table value, in file order; getGlyphIndex reaches entry n
     * through byte-table values 8n to 8n+7.
     */
    private Segment[] segments;
    /**
     * Raw byte-table values kept to their low 16 bits; dividing one by 8 gives a segment index.
     */
    private int[] glyphIndexByByte = new int[256];
    /**
     * Glyph ids read as one block that starts at dataStart; every segment lookup indexes into this
     * array.
     */
    private int[] glyphIds;
    /**
     * Stream position of glyphIds[0], needed to turn a segment's absolute data position into an
     * array index.
     */
    private long dataStart;

    static {
        // Registers with TypeUtil a provider whose get call returns a new Segment.
        TypeUtil.register(Segment.class, new ValueProvider() {
            @Override
            public Object get() {
                return createSegment();
            }

            public Segment createSegment() {
                return new Segment();
            }
        });
    }

    public CmapFormat4(int platformId, int encodingId, TableBlock fontSource) {
        super(platformId, encodingId, fontSource);
    }

    @Override
    public void load(BinaryReader reader) {
        reader.readUInt32(); // Length
        reader.readUInt32(); // Language
        // Only distinct values count, so a table holding nothing but 0 and 8 gives two segments.
        ValueSet uniqueIndices = new ValueSet();
        for (int i = 0; i < 256; i++) {
            glyphIndexByByte[i] = reader.readUInt32() & 0xFFFF;
            uniqueIndices.add(glyphIndexByByte[i], null);
        }
        this.segments = (Segment[]) ArrayBase.unwrap(ArrayBase.createArray(TypeUtil.typeOf(Segment.class), uniqueIndices.size()));
        // Upper bound, lowered to the earliest segment data below
        dataStart = reader.getBaseStream().getLength() - 1;
        long dataEnd = 0;
        for (int i = 0; i < segments.length; i++) {
            segments[i] = new Segment();
            segments[i].startCode = reader.readUInt32();
            segments[i].glyphCount = reader.readUInt32();
            segments[i].idDelta = reader.readInt16();
            segments[i].idRangeOffset = reader.readUInt32();
            // Position just after idRangeOffset; the range offset counts from here, so both data
            // bounds below add it.
            segments[i].offset = reader.getBaseStream().getPosition();
            // A segment owns glyphCount 2-byte ids starting idRangeOffset bytes past its header
            // end; e.g. position 1000, offset 20 and count 50 span 1020 to 1120.
            long segmentDataStart = reader.getBaseStream().getPosition() + (segments[i].idRangeOffset & 0xFFFF);
            long segmentDataEnd = reader.getBaseStream().getPosition() + (segments[i].idRangeOffset & 0xFFFF) + (segments[i].glyphCount & 0xFFFF) * 2;
            if (segmentDataStart < dataStart)
                dataStart = segmentDataStart;
            if (segmentDataEnd > dataEnd)
                dataEnd = segmentDataEnd;
        }
        // Clamping keeps an oversized idRangeOffset or glyphCount from reading past the end of the
        // stream.
        long streamLength = reader.getBaseStream().getLength();
        if (dataEnd > streamLength)
            dataEnd = streamLength;
        // One id per 2 bytes, so dataStart 1020 and dataEnd 1120 give 50 ids, and an empty or
        // inverted span gives none.
        glyphIds = new int[dataEnd > dataStart ? (int) ((dataEnd - dataStart) / 2) : 0];
        // Seeks from the stream start, origin 0, to the earliest segment data.
        reader.getBaseStream().seek(dataStart, 0);
        for (long i = 0; i < glyphIds.length; i++) {
            glyphIds[(int) i] = reader.readUInt32();
        }

        super.load(reader);
    }

    @Override
    public int getGlyphIndex(char c) {
        // By default the bytes come from the char's 16-bit value; the Big5 platform and encoding
        // pair re-encodes it, and Big5 may give a single byte.
        byte[] srcBytes = BitConverter.getBytesInt16((short) c);
        if (!isNotBig5())
            srcBytes = encodeChar(c);
        byte high = srcBytes[0];
        byte low;

        int segmentIdx;
        if (srcBytes.length > 1) {
            // A byte-table value of 16 picks segment 2, while 0 picks segment 0, which is keyed by
            // the first byte itself instead of the second.
            segmentIdx = glyphIndexByByte[high & 0xFF] / 8;
            if (segmentIdx == 0)
                low = high;
            else
                low = srcBytes[1];
        } else {
            // A single-byte encoding always uses segment 0, with that byte as the code.
            low = high;
            segmentIdx = 0;
        }
        // A segment index outside the array maps to glyph 0.
        if (segmentIdx < 0 || segmentIdx >= segments.length)
            return 0;
        Segment segment = segments[segmentIdx].copy();
        // Codes are compared as unsigned values, so startCode 0x40 with glyphCount 63 covers 0x40
        // to 0x7E.
        if ((segment.startCode & 0xFFFF) <= (low & 0xFF) && (low & 0xFF) < (segment.startCode & 0xFFFF) + (segment.glyphCount & 0xFFFF)) {
            // Turns the segment's absolute data position into a glyphIds index and adds the code's
            // distance from startCode; offset 1000, idRangeOffset 20, dataStart 1010 and code 0x50
            // with startCode 0x40 give 5 + 16 = 21.
            long glyphIdIndex = (segment.offset + (segment.idRangeOffset & 0xFFFF) - dataStart) / 2
                    + ((low & 0xFF) - (segment.startCode & 0xFFFF));
            // An index outside the clamped block yields glyph 0 instead of failing.
            if (glyphIdIndex < 0 || glyphIdIndex >= glyphIds.length)
                return 0;
            int glyph = glyphIds[(int) glyphIdIndex] & 0xFFFF;
            // idDelta is added modulo 65536 only when the stored value is non-zero.
            if (glyph != 0)
                glyph = (glyph + segment.idDelta) & 0xFFFF;

            return glyph;
        } else
            return 0;
    }

    @Override
    public GlyphMap createCharMap(HmtxTable hmtx) {
        // Symbol handling is read from the owning table, so the font source must be a CmapTable
        // for this cast to work.
        GlyphMap result = new GlyphMap(((CmapTable) getFontSource()).hasSymbolSubtable());
        for (char c = Character.MIN_VALUE; c <= Character.MAX_VALUE; c++) {
            int glyph = getGlyphIndex(c);
            // Glyph 0 means unmapped and is left out of the map.
            if (glyph > 0) {
                HMetric metric = hmtx.getMetric(glyph).copy();
                // advanceWidth is widened as an unsigned 16-bit value.
                GlyphEntry entry = new GlyphEntry(c, glyph, metric.advanceWidth & 0xFFFF, metric.leftSideBearing);
                result.addGlyph(entry);
                if (entry.getGlyphIndex() == 0)
                    result.setDefaultGlyph(entry);
            }
            // A char can never exceed MAX_VALUE, so the loop test alone would wrap c back to 0 and
            // never end; this break stops after U+FFFF.
            if (c >= Character.MAX_VALUE)
                break;
        }
        return result;
    }

    /**
     * Header of one segment: its first code, its code count, the delta added to found ids, the
     * offset to its glyph ids, and the stream position that offset counts from.
     */
    private static class Segment extends AbstractWrapper {
        public int startCode;
        public int glyphCount;
        public short idDelta;
        public int idRangeOffset;
        public long offset;

        public Segment() {
        }

        public void copyTo(Segment dest) {
            if (dest == null) dest = new Segment();
            dest.startCode = startCode;
            dest.glyphCount = glyphCount;
            dest.idDelta = idDelta;
            dest.idRangeOffset = idRangeOffset;
            dest.offset = offset;
        }

        public Segment copy() {
            Segment result = new Segment();
            copyTo(result);
            return result;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean equalsSegment(Segment other) {
            return other.startCode == startCode
                    && other.glyphCount == glyphCount
                    && other.idDelta == idDelta
                    && other.idRangeOffset == idRangeOffset
                    && other.offset == offset;
        }

        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.referenceEquals(null, obj)) return false;
            if (ObjectHelper.referenceEquals(this, obj)) return true;
            if (!(obj instanceof Segment)) return false;
            return equalsSegment((Segment) obj);
        }

        public static boolean areEqual(Segment s1, Segment s2) {
            return s1.equals(s2);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object o) {
            copyTo((Segment) o);
        }

    }

}
