/*
 * Holds one Huffman table in the form a DHT segment carries it, and derives from it the arrays a
 * decoder looks codes up in. A table comes from the constructor, from readAll or from copy, and
 * each of these ends in build. setCodeLengths and changes made through getSymbols do not rebuild,
 * so build must be called after them. writeDefinitions writes several tables as one segment and
 * sets their written flag, which callers read and reset through isWritten and setWritten.
 */
package com.aspose.omr.jpeg6;

/**
 * A JPEG Huffman table: its id (table class in the high nibble, destination in the low one), the
 * number of codes of each length 1 to 16 and the symbols in code order, with the lookup tables
 * that {@link #build()} derives for decoding: the largest code of each length, the offset from a
 * code to its symbol, and a table of the codes of at most 8 bits indexed by the next 8 bits.
 */
public class ComponentState
{
    public byte id;
    /**
     * Index 0 is never read or written here; the counts sit at 1 to 16 so that the index equals
     * the code length.
     */
    private byte[] codeLengths = new byte[17];
    /**
     * Room for 256 symbols, the most a table can carry when each symbol is one byte.
     */
    private byte[] symbols = new byte[256];
    /**
     * After build, index 17 holds Integer.MAX_VALUE, which is above any code, as an end mark past
     * the last length.
     */
    private int[] maxCodes = new int[18];
    /**
     * Adding valueOffsets[length] to a code of that length gives the index of its symbol in
     * symbols.
     */
    private int[] valueOffsets = new int[17];
    /**
     * Indexed by the next 8 bits of input; 0 means those bits do not begin a code of 8 bits or
     * fewer.
     */
    private int[] fastLengths = new int[256];
    private int[] fastValues = new int[256];
    private boolean written;

    public ComponentState()
    {
    }

    /**
     * @param counts the number of codes of each length, lengths 1 to 16
     */
    public ComponentState(byte tableId, byte tableClass, byte[] counts, byte[] values)
    {
        // Example: tableClass 1 and tableId 2 give id 0x12.
        this.id = (byte) ((tableClass & 15) << 4 | (tableId & 15));
        // counts[0] lands at index 1, which keeps the index equal to the code length.
        System.arraycopy(counts, 0, codeLengths, 1, 16);
        System.arraycopy(values, 0, symbols, 0, values.length);
        build();
    }

    /**
     * The number of codes of each length, at index 1 to 16.
     */
    public byte[] getCodeLengths()
    {
        return codeLengths;
    }

    public void setCodeLengths(byte[] value)
    {
        this.codeLengths = value;
    }

    public byte[] getSymbols()
    {
        return symbols;
    }

    public int[] getMaxCodes()
    {
        return maxCodes;
    }

    public int[] getValueOffsets()
    {
        return valueOffsets;
    }

    public int[] getFastLengths()
    {
        return fastLengths;
    }

    public int[] getFastValues()
    {
        return fastValues;
    }

    public boolean isWritten()
    {
        return written;
    }

    public void setWritten(boolean value)
    {
        this.written = value;
    }

    /**
     * Derives the decoding tables from the code counts and symbols (canonical Huffman codes).
     */
    public void build()
    {
        int code = 0;
        int index = 0;
        // Cleared first because a rebuild with fewer short codes would otherwise keep entries from
        // the previous build; fastValues is not cleared and only counts where fastLengths is
        // nonzero.
        java.util.Arrays.fill(fastLengths, 0);
        for (int length = 1; length <= 16; length++)
        {
            int n = codeLengths[length] & 0xff;
            // Example with counts 0, 2, 1 for lengths 1 to 3: length 2 gets codes 0 and 1 with
            // offset 0. Code then becomes 4, so length 3 gets offset 2 - 4 = -2, and its code 4
            // maps to symbol index 2.
            valueOffsets[length] = index - code;
            for (int i = 0; i < n; i++, code++, index++)
            {
                if (length <= 8)
                {
                    // A code shorter than 8 bits is the prefix of 2^(8 - length) byte values; code
                    // 1 of length 2 fills indexes 64 to 127.
                    int first = code << (8 - length);
                    for (int k = 0; k < 1 << (8 - length); k++)
                    {
                        fastLengths[first + k] = length;
                        fastValues[first + k] = symbols[index] & 0xff;
                    }
                }
            }
            // A length without codes gets -1, so every code read at that length is above the
            // maximum.
            maxCodes[length] = n > 0 ? code - 1 : -1;
            // Canonical codes: the first code of the next length is the code after the last one,
            // shifted left by one bit.
            code <<= 1;
        }
        maxCodes[17] = Integer.MAX_VALUE;
    }

    /**
     * Reads the tables of a DHT segment, from its length on.
     */
    public static ComponentState[] readAll(BitReader reader)
    {
        java.util.ArrayList<ComponentState> tables = new java.util.ArrayList<ComponentState>();
        int[] value = new int[1];
        reader.readUInt16(value);
        // The segment length counts its own two bytes.
        int remaining = value[0] - 2;
        while (remaining > 0)
        {
            ComponentState table = new ComponentState();
            reader.readUInt8(value);
            // The class and destination byte, kept as read.
            table.id = (byte) value[0];
            int count = 0;
            for (int length = 1; length <= 16; length++)
            {
                reader.readUInt8(value);
                table.codeLengths[length] = (byte) value[0];
                // Each table takes 1 id byte, 16 count bytes and count symbol bytes, and the loop
                // subtracts all of them from remaining.
                count += value[0];
            }
            for (int i = 0; i < count; i++)
            {
                reader.readUInt8(value);
                table.symbols[i] = (byte) value[0];
            }
            table.build();
            tables.add(table);
            remaining -= 17 + count;
        }
        return tables.toArray(new ComponentState[0]);
    }

    /**
     * Writes a DHT segment holding the given tables and marks them written.
     */
    public static void writeDefinitions(JpegDataWriter output, ComponentState[] tables)
    {
        // Starts at 2 for the length field itself; each table then adds its id byte, 16 counts and
        // its symbols.
        int length = 2;
        for (ComponentState table : tables)
        {
            length += 17 + table.symbolCount();
        }
        // 0xFFC4 is the DHT marker.
        output.writeShort(0xFFC4);
        output.writeShort(length);
        for (ComponentState table : tables)
        {
            output.writeByte(table.id);
            // Only counts 1 to 16 are written, matching the slot layout of codeLengths.
            output.writeRange(table.codeLengths, 1, 16);
            output.writeRange(table.symbols, 0, table.symbolCount());
            table.written = true;
        }
    }

    private int symbolCount()
    {
        int count = 0;
        for (int length = 1; length <= 16; length++)
        {
            count += codeLengths[length] & 0xff;
        }
        return count;
    }

    public ComponentState copy()
    {
        ComponentState result = new ComponentState();
        result.id = id;
        // The arrays are cloned so that the copy can be changed without touching this table; the
        // derived arrays are rebuilt rather than copied.
        result.codeLengths = codeLengths.clone();
        result.symbols = symbols.clone();
        result.written = written;
        result.build();
        return result;
    }
}
