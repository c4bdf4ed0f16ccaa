/*
 * Models one JPEG quantization table: a flags byte plus 64 int entries. readTables parses every
 * table in a DQT segment. writeTables emits them again using the same ZIGZAG index mapping, so a
 * read and a write round-trip the entry order. scaleTable builds a table from base values and a
 * quality percentage. copy and copyTo share the values array rather than duplicating it.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.jpeg2.ZigZag;

/**
 * Represents quantization table.
 */
public class QuantizationTable extends AbstractWrapper {

    /**
     * High nibble is the precision (0 for 8-bit entries, otherwise 16-bit), and the low nibble is
     * the table id.
     */
    public byte flags;

    /**
     * Gets the precision.
     */
    public final byte getPrecision() {
        return (byte) ((flags & 0xff) >> 4);
    }

    /**
     * Sets the precision.
     */
    public final void setPrecision(byte value) {
        // Keeps the table id nibble and replaces the high nibble with the value.
        flags = (byte) (flags & 0xf | (value & 0xff) << 4);
    }

    /**
     * Gets the table identifier.
     */
    public final byte getTableId() {
        return (byte) (flags & 0xff & 0xf);
    }

    /**
     * Sets the table identifier.
     */
    public final void setTableId(byte value) {
        // Keeps the precision nibble and ORs in the value unmasked, so the value must be within
        // 0..15.
        flags = (byte) (flags & 0xff & 0xf0 | value & 0xff);
    }

    /**
     * Gets or sets 64 quantization values.
     */
    public int[] quantValues;

    /**
     * Creates a table whose values are the given ones scaled by the quality percentage.
     */
    public static QuantizationTable scaleTable(byte tableIndex, byte[] values, int quality, boolean is8Bit) {
        QuantizationTable table = new QuantizationTable();
        table.setTableId(tableIndex);
        table.setPrecision((byte) 0);

        int[] result = new int[64];

        for (int i = 0; i < 64; ++i) {
            // Rounded percentage of the base value. For example, quality 50 and value 16 give (800
            // + 50) / 100 = 8, and quality 75 and value 99 give 74.
            int value = (quality * (255 & 255 & 255 & 255 & values[i] & 255 & 255 & 255 & 255 & 255 & values[i]) + 50) / 100;

            // Every entry is kept at least 1, so low quality cannot produce a zero quantizer.
            if (value <= 0) {
                value = 1;
            }

            // Caps entries to what an 8-bit or 16-bit table can hold. Entries are kept in the same
            // index order as the input.
            if (is8Bit) {
                if (value > 255) {
                    value = 255;
                }
            } else {
                if (value > 65535) {
                    value = 65535;
                }
            }

            result[i] = value & 65535 & 65535;
        }

        table.quantValues = result;

        return table;
    }

    /**
     * Reads all tables of a DQT segment; values are stored in zigzag order.
     */
    public static QuantizationTable[] readTables(BitReader reader) {
        ObjectList<QuantizationTable> tables = new ObjectList<QuantizationTable>();

        int[] lengthValue = {0};
        reader.readUInt16(lengthValue);
        int length = lengthValue[0];
        
        int i = 0;
        // Starts at 2 because the segment length counts its own field. Each table adds 65 bytes
        // (8-bit) or 129 bytes (16-bit), so a length of 67 holds one 8-bit table.
        int filledLength = 2;

        while (filledLength < length) {
            QuantizationTable table = new QuantizationTable();
            int[] flagsValue = {0};
            reader.readByte(flagsValue);
            table.flags = (byte) flagsValue[0];

            filledLength++;

            int[] values = new int[64];
            if (((table.getPrecision() & 255) == 0)) {
                for (i = 0; i < 64; i++) {
                    int[] readValue = {0};
                    reader.readByte(readValue);
                    int value = readValue[0];

                    filledLength++;

                    // The i-th entry read from the stream is stored at index ZIGZAG[i];
                    // writeTables reads it back through the same index.
                    values[ZigZag.ZIGZAG[i]] = value & 65535 & 65535;
                }
            } else {
                for (i = 0; i < 64; i++) {
                    int[] readValue = {0};
                    reader.readUInt16(readValue);
                    int value = readValue[0];

                    filledLength += 2;

                    values[ZigZag.ZIGZAG[i]] = value & 65535 & 65535;
                }
            }

            table.quantValues = values;
            // The stored copy shares the values array with this table.
            tables.addItem(table.copy());
        }

        return tables.toArray(new QuantizationTable[0]);
    }

    /**
     * Writes the tables as a DQT segment.
     */
    static void writeTables(JpegDataWriter writer, QuantizationTable[] tables) {
        writer.writeByte((byte) 255);
        // 0xFF 0xDB is the DQT marker.
        writer.writeByte((byte) 219);

        int length = 2;
        for (QuantizationTable table : tables) {
            // The size is 1 flags byte plus 64 entries, plus 64 more when precision is 1. For
            // example, two 8-bit tables give 2 + 65 + 65 = 132.
            length += 65 + 64 * ((table.getPrecision() & 255) & 255);
        }

        writer.writeShort(length & 65535 & 65535);

        for (QuantizationTable table : tables) {
            writer.writeByte(table.flags);
            int[] values = table.quantValues;
            if (((table.getPrecision() & 255) == 0)) {
                for (int i = 0; i < 64; i++) {
                    // 8-bit tables write only the low byte of each entry.
                    writer.writeByte((byte) values[ZigZag.ZIGZAG[i]]);
                }
            } else {

                for (int i = 0; i < 64; i++) {
                    writer.writeShort(values[ZigZag.ZIGZAG[i]]);
                }
            }

        }
    }

    public void copyTo(QuantizationTable dest) {
        if (dest == null) {
            dest = new QuantizationTable();
        }

        dest.flags = flags;
        // The array reference is shared, so changing entries through either table affects both.
        dest.quantValues = quantValues;
    }

    public QuantizationTable copy() {
        QuantizationTable result = new QuantizationTable();
        this.copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean sameValues(QuantizationTable other) {
        return (other.flags == flags) && (ObjectHelper.areEqual(other.quantValues, quantValues));
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals((Object) this, obj)) {
            return true;
        }

        if (!(obj instanceof QuantizationTable)) {
            return false;
        }

        return sameValues((QuantizationTable) obj);
    }

    public static boolean areEqual(QuantizationTable left, QuantizationTable right) {
        // left must be non-null because its equals is called.
        return left.equals(right);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object obj) {
        // A non-QuantizationTable argument fails the cast and throws ClassCastException.
        copyTo((QuantizationTable) obj);
    }

}
