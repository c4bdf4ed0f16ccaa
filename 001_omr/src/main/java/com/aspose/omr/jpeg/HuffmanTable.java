/*
 * Holds one JPEG Huffman table from a DHT segment and derives canonical codes and lookup tables
 * from its 16 code-length counts and symbol list. readTables parses every table in a segment and
 * builds each one. writeTables serializes tables into a single segment and marks them written.
 * buildTables must run after the counts and symbols are set and before any derived array (codes,
 * maxCode, valueOffset, symbolCodes, the lookup tables) is used; the two-argument constructor does
 * not call it.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.collections5.ObjectList;

public class HuffmanTable
{
    public byte header; // table class (high nibble) and table id (low nibble)
    private byte[] codeLengthCounts; //number of codes for each length 1..16
    /**
     * Replaced by a 257-entry array in buildSymbolMaps; if a symbol appears twice, the code and
     * size of its later position win.
     */
    private int[] symbolCodes = new int[256]; //code of each symbol (index is symbol value)

    private int[] symbolSizes = new int[256]; //code size of each symbol (index is symbol value), 0 if the symbol is not in the table
    private int[] codes; //code for each symbol in table order

    private byte[] codeSizes; //code size for each symbol in table order

    /**
     * readTables fills this up to the sum of the counts, and checks that sum against this array's
     * length of 256.
     */
    private byte[] symbols = new byte[256]; //symbols in order of code length

    //number of codes
    private byte symbolCount;

    //lookahead tables indexed by the next 8 bits: code length and symbol value
    private int[] lookupLength = new int[256];
    private int[] lookupValue = new int[256];

    //max code for each code length, -1 if no codes of that length
    private int[] maxCode;

    private short[] codeShorts;

    //set once the table has been written
    private boolean written;

    //offset from a code to its symbol index for each code length
    private int[] valueOffset;

    // empty constructor
    public HuffmanTable()
    {
        // Only indexes 1 to 16 are read or written, one per code length; index 0 stays unused,
        // hence 17 entries.
        codeLengthCounts = new byte[16 + 1];
    }

    /**
     * Keeps both arrays by reference and builds nothing; call buildTables before using any derived
     * table.
     */
    public HuffmanTable(byte[] codeLengthCounts, byte[] symbols)
    {
        this.codeLengthCounts = codeLengthCounts;
        this.symbols = symbols;
    }

    /**
     * Builds all derived tables at once, so the counts and symbols passed in must already be
     * complete.
     */
    public HuffmanTable(byte tableClass, byte tableId, byte[] codeLengthCounts, byte[] symbols)
    {
        this.setTableId(tableId);
        this.setTableClass(tableClass);
        this.codeLengthCounts = codeLengthCounts;
        this.symbols = symbols;
        this.buildTables();
    }

    public byte[] getCodeLengthCounts()
    {
        return codeLengthCounts;
    }

    public void setCodeLengthCounts(byte[] value)
    {
        codeLengthCounts = value;
    }

    public byte getTableId()
    {
        return (byte)(((byte)(header & 0xff)) & 0x0f);
    }

    public void setTableId(byte value)
    {
        // Keeps the class nibble and ORs the id into the low bits.
        header = (byte)(((byte)(header & 0xff)) & 0xf0 | (value & 0xff));
    }

    public int[] getSymbolCodes()
    {
        return symbolCodes;
    }

    public void setSymbolCodes(int[] value)
    {
        symbolCodes = value;
    }

    public int[] getSymbolSizes()
    {
        return symbolSizes;
    }

    public void setSymbolSizes(int[] value)
    {
        symbolSizes = value;
    }

    public int[] getCodes()
    {
        return codes;
    }

    public void setCodes(int[] value)
    {
        codes = value;
    }

    public byte[] getCodeSizes()
    {
        return codeSizes;
    }

    public void setCodeSizes(byte[] value)
    {
        codeSizes = value;
    }

    public byte[] getSymbols()
    {
        return symbols;
    }

    public void setSymbols(byte[] value)
    {
        symbols = value;
    }

    public byte getSymbolCount()
    {
        return symbolCount;
    }

    public void setSymbolCount(byte value)
    {
        symbolCount = value;
    }

    public int[] getLookupLength()
    {
        return lookupLength;
    }

    public void setLookupLength(int[] value)
    {
        lookupLength = value;
    }

    public int[] getLookupValue()
    {
        return lookupValue;
    }

    public void setLookupValue(int[] value)
    {
        lookupValue = value;
    }

    public int[] getMaxCode()
    {
        return maxCode;
    }

    public void setMaxCode(int[] value)
    {
        maxCode = value;
    }

    public short[] getCodeShorts()
    {
        return codeShorts;
    }

    public void setCodeShorts(short[] value)
    {
        codeShorts = value;
    }

    public boolean isWritten()
    {
        return written;
    }

    public void setWritten(boolean value)
    {
        written = value;
    }

    public byte getTableClass()
    {
        return (byte)((header & 0xff) >> 4);
    }

    /**
     * ORs the shifted class into the header without clearing the old class bits, so it expects a
     * header whose high nibble is still zero, as in the four-argument constructor.
     */
    public void setTableClass(byte value)
    {
        header = (byte)((header & 0xff) | (value & 0xff) << 4);
    }

    public int[] getValueOffset()
    {
        return valueOffset;
    }

    public void setValueOffset(int[] value)
    {
        valueOffset = value;
    }


    /**
     * Order matters: codes need the size list, maxCode and valueOffset need the codes, the symbol
     * maps need symbolCount and the sizes, and the lookup needs the codes and symbols.
     */
    public void buildTables()
    {
        buildHuffSizes(); //build code size table

        buildCodes(); //build the code of each symbol

        buildMaxCodes(); //build max code and value offset tables

        buildSymbolMaps(); //build tables mapping symbols to codes & code sizes
        buildLookup();
    }

    public static HuffmanTable[] readTables(JpegStreamReader reader)
    {
        ObjectList<HuffmanTable> tables = new ObjectList<HuffmanTable>();
        int segmentLength = 0;
        int bytes = 0;
        // the segment length includes its own two bytes
        int position = 2;

        int[] length = new int[] { 0 };
        reader.readUInt16(length);
        segmentLength = length[0];

        // position counts bytes consumed, including the two length bytes. A single table with 12
        // symbols makes the segment 2 + 1 + 16 + 12 = 31 bytes, so the loop ends after one pass.
        while (position < segmentLength)
        {
			HuffmanTable table = new HuffmanTable();

            int readed = 0;
            int[] headerValue = new int[] { readed };
            reader.readByte(headerValue);
            readed = headerValue[0];

            table.header = (byte)readed;
            bytes = 0;

            position++; // Read ac/dc header id

            //--- Read count of bytes ---
            for (int i = 1; i <= 16; i++)
            {
                readed = 0;
                int[] countValue = new int[] { readed };
                reader.readByte(countValue);
                readed = countValue[0];

                table.getCodeLengthCounts()[i] = (byte)readed;
                bytes += (table.getCodeLengthCounts()[i] & 0xff);
            }

            position += 16;

            // The counts can sum to as much as 16 × 255; this check keeps the symbol reads inside
            // the 256-byte array.
            if (bytes > table.getSymbols().length)
            {
                throw new IllegalArgumentException("Invalid Huffman table: too many symbols.");
            }

            //--- Reading huffman bytes ---
            for (int i = 0; i < bytes; i++)
            {
                readed = 0;
                int[] symbolValue = new int[] { readed };
                reader.readByte(symbolValue);
                readed = symbolValue[0];

                table.getSymbols()[i] = (byte)readed;
            }

            position += bytes;

            // Each table starts from the default constructor's fresh arrays, so built tables share
            // no state.
            table.buildTables();
            tables.addItem(table);
        }

        return tables.toArray(new HuffmanTable[0]);
    }

    public static void writeTables(JpegStreamWriter writer, HuffmanTable[] tables)
    {
        // All tables are buffered first because the segment length written before them depends on
        // their total size.
        com.aspose.omr.file.ByteBuffer2 buffer = new com.aspose.omr.file.ByteBuffer2();
        int intermediateBufferLength = 0;
        writer.writeByte((byte)0xff);
        writer.writeByte((byte)0xc4);

        for (HuffmanTable omrHuffmanTable : tables)
		{
            buffer.writeByte(omrHuffmanTable.header);

            intermediateBufferLength = 0;

            for (int j = 1; j <= 16; j++)
            {
                buffer.writeByte(omrHuffmanTable.getCodeLengthCounts()[j]);
                intermediateBufferLength += (omrHuffmanTable.getCodeLengthCounts()[j] & 0xff);
            }

            for (int j = 0; j < intermediateBufferLength; j++)
			{
                buffer.writeByte(omrHuffmanTable.getSymbols()[j]);
            }

            omrHuffmanTable.written = true;

        }

        // The length is the payload plus its own two bytes, truncated to 16 bits.
        writer.writeUInt16((int)((buffer.getLength() + 2)&0xffff));
        writer.writeBytes(buffer.toArray());
    }

    /**
     * Assigns canonical codes: consecutive values within one length, then one left shift per step
     * to the next length. With one code of length 2 and five of length 3, the codes are 0 (00) and
     * then 2 to 6 (010 to 110).
     */
    private void buildCodes()
    {
        //build the codes for each symbol
        int k = 0;
        int code = 0;
        int size = (codeSizes[0] & 0xff);

        codes = new int[257];

        // The 0 written by buildHuffSizes after the last size ends the loop; an empty table yields
        // no codes.
        while ((codeSizes[k] & 0xff) != 0)
		{
            while ((codeSizes[k] & 0xff) == size)
			{
                // A code that needs more bits than its size means the counts overfill that length,
                // as with three codes of length 1.
                if (code >= (1 << size))
                {
                    throw new IllegalArgumentException("Invalid Huffman table: bad code lengths.");
                }
                codes[k++] = code;
                code++;
            }

            code <<= 1;
            size++;
        }


    }


    /**
     * For each code of at most 8 bits, fills every one of the 256 entries whose top bits equal the
     * code. A length-2 code 00 covers entries 0 to 63, and a length-3 code 010 covers 64 to 95. l
     * walks the symbols in table order across all lengths.
     */
    private void buildLookup()
    {

        // Only the lengths are cleared. A length of 0 marks the prefix of a code longer than 8
        // bits, and its lookupValue entry has no meaning.
        com.aspose.omr.System.ArrayBase.zeroRange(getLookupLength(), 0, getLookupLength().length);

        //build the Lookup table for codes up to 8 bits
        int l = 0;
        for (int i = 1; i <= 8; i++)
        {
            int p = 1;

            while (p <= (codeLengthCounts[i] & 0xff))
            {
                int j = codes[l] << (8 - i);
                int k = (1 << (8 - i));
                while (k > 0)
                {
                    lookupLength[j] = (short)i;
                    lookupValue[j] = (symbols[l] & 0xff);

                    j++;
                    k--;
                }

                p++;
                l++;
            }
        }
    }

    /**
     * Lists each code length once per code, in increasing length, and ends with a 0. Counts 0, 1,
     * 5 for lengths 1 to 3 give 2, 3, 3, 3, 3, 3, 0, and symbolCount is the number of entries
     * before the 0.
     */
    private void buildHuffSizes()
    {
        //build huffsize table
        codeSizes = new byte[257];

        byte k = 0;
        byte i = (byte)1;
        while ((i & 0xff) <= 16)
        {
            int j = 1;
            while (j <= (codeLengthCounts[i & 0xff] & 0xff))
            {
                codeSizes[k++ & 0xff] = i;
                j++;
            }

            i++;
        }

        codeSizes[k & 0xff] = (byte)0;

        symbolCount = k;

    }

    /**
     * valueOffset[i] turns a code of length i into its index in symbols as code + valueOffset[i].
     * In the example, length 3 starts at index 1 with code 2, so the offset is -1 and code 4 maps
     * to index 3. maxCode[i] is the last code of length i, or -1 when that length has no codes.
     */
    private void buildMaxCodes()
    {
        codeShorts = new short[17 + 1];
        maxCode = new int[17 + 1];
        valueOffset = new int[17 + 1];

        int l = 0;
        for (int i = 1; i <= 16; i++)
        {
            if ((codeLengthCounts[i] & 0xff) != 0)
            {
                // Make valptr table
                valueOffset[i] = l - codes[l];
                l += (codeLengthCounts[i] & 0xff);

                maxCode[i] = codes[l - 1];
            }
            else
            {
                maxCode[i] = -1;
            }
        }
        // Sentinel above every possible code, so a comparison against length 17 always succeeds.
        maxCode[17] = Integer.MAX_VALUE;
    }

    /**
     * Only symbols present in the table get a nonzero size; every other entry stays 0.
     */
    private void buildSymbolMaps()
    {
        //build code mappings tables
        symbolCodes = new int[257];
        symbolSizes = new int[257];

        for (int k = 0; k < (symbolCount & 0xff); k++)
        {
            symbolCodes[((int)symbols[k] & 0xff)] = codes[k];
            symbolSizes[((int)symbols[k] & 0xff)] = codeSizes[k] & 0xff;
        }
    }
}
