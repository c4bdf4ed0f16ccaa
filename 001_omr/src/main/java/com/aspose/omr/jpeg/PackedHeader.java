/*
 * Holds one frame component as it is parsed from or written to a frame header, with two nibble
 * pairs packed into single bytes. The sampling factors share the packed byte and the Huffman table
 * selectors share tables. Each nibble is read by masking and shifting, and setPackedLow replaces
 * one nibble without touching the other. The decoder later fills in the derived counts: count,
 * bias, blocks per MCU, offset, span and stride. getDepth falls back to the vertical factor until
 * a depth is set.
 */
package com.aspose.omr.jpeg;

/**
 * A frame component of a JPEG frame header: its id, the sampling factors packed as in the SOF
 * segment (horizontal in the high nibble, vertical in the low one), its quantization table and
 * the Huffman tables of its scans (DC in the high nibble, AC in the low one), with the block
 * counts the decoder computes for it.
 */
public class PackedHeader
{
    public byte packed;
    public int type;
    public int blockWidth;
    public int blockHeight;
    private byte mode;
    private byte flag;
    private byte tables;
    private int depth;
    private int count;
    private int bias;
    private int blocksPerMcu;
    private int offset;
    private int span;
    private int stride;

    public PackedHeader()
    {
    }

    /**
     * Nibble values above 15 are cut to their low four bits before packing, so they cannot spill
     * into the other nibble.
     */
    public PackedHeader(byte id, byte horizontal, byte vertical, byte quantTable, byte dcTable, byte acTable)
    {
        this.mode = id;
        // For example, horizontal 2 and vertical 1 give packed 0x21 (33), so the horizontal factor
        // reads back as 2 and the vertical factor as 1.
        this.packed = (byte) ((horizontal & 15) << 4 | (vertical & 15));
        // The depth starts as the vertical factor; setDepth overrides it later.
        this.depth = vertical;
        this.flag = quantTable;
        // For example, DC table 1 and AC table 0 give 0x10, which getHighNibble and getLowNibble
        // split back into 1 and 0.
        this.tables = (byte) ((dcTable & 15) << 4 | (acTable & 15));
    }

    public byte getMode()
    {
        return mode;
    }

    public void setMode(byte value)
    {
        this.mode = value;
    }

    public byte getId()
    {
        return mode;
    }

    /**
     * The quantization table selector.
     */
    public byte getFlag()
    {
        return flag;
    }

    public void setFlag(byte value)
    {
        this.flag = value;
    }

    /**
     * The number of block rows of the component in an MCU.
     */
    public void setFlag(int value)
    {
        this.blocksPerMcu = count * value;
    }

    public byte getHorizontalFactor()
    {
        // The & 255 keeps a byte of 0x80 or more from sign-extending. Without it, a packed value
        // of 0x91 would shift to a negative number instead of 9.
        return (byte) ((packed & 255) >> 4);
    }

    public byte getPackedHigh()
    {
        return getHorizontalFactor();
    }

    public byte getPackedLow()
    {
        return (byte) (packed & 15);
    }

    public void setPackedLow(int value)
    {
        // Masking with 240 keeps the high nibble. For example, packed 0x21 with value 3 becomes
        // 0x23.
        this.packed = (byte) (packed & 240 | value & 15);
    }

    public byte getVerticalSampling()
    {
        return getPackedLow();
    }

    /**
     * The number of block rows of the component; the vertical sampling factor until it is set.
     */
    public int getDepth()
    {
        // Zero stands for "not set", so a depth explicitly set to 0 also reads back as the
        // vertical factor.
        return depth == 0 ? getPackedLow() : depth;
    }

    public void setDepth(int value)
    {
        this.depth = value;
    }

    public byte getHighNibble()
    {
        return (byte) ((tables & 255) >> 4);
    }

    public byte getLowNibble()
    {
        return (byte) (tables & 15);
    }

    public void setTables(byte value)
    {
        this.tables = value;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int value)
    {
        this.count = value;
    }

    public int getBias()
    {
        return bias;
    }

    public void setBias(int value)
    {
        this.bias = value;
    }

    public int getBlocksPerMcu()
    {
        return blocksPerMcu;
    }

    /**
     * The number of blocks of the component in an MCU.
     */
    public int getStride()
    {
        return stride;
    }

    public void setStride(int value)
    {
        this.stride = value;
    }

    public int getOffset()
    {
        return offset;
    }

    public void setOffset(int value)
    {
        this.offset = value;
    }

    public int getSpan()
    {
        return span;
    }

    public void setSpan(int value)
    {
        this.span = value;
    }
}
