/*
 * Codes lossless scan differences in two passes over the same data. First, initFrequencies and
 * then countDc or countBlock gather size counts per table id, and buildCodes turns those counts
 * into tables. Then assignTables reads the frame's tables into per-id code and length arrays, and
 * encodeDc or encodeBlock write codes and bits before flush. encode uses codes[id] directly, so
 * assignTables must have run for every id that a scan uses.
 */
package com.aspose.omr.huffman;

import com.aspose.omr.jpeg6.BitWriter;
import com.aspose.omr.jpeg6.ComponentState;
import com.aspose.omr.jpeg6.FrameInfo;
import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.jpeg6.ScanHeader;

/**
 * Entropy encoder of lossless JPEG scans: every sample difference is coded as a DC coefficient
 * is, the Huffman code of its size followed by that many bits. The tables are built from the
 * sizes counted in a first pass over the same differences.
 */
public class HuffmanEncoder
{
    private final FrameInfo context;
    private final BitWriter writer;
    private long[][] frequencies;
    private final int[][] codes = new int[4][];
    private final int[][] codeSizes = new int[4][];

    public HuffmanEncoder(FrameInfo context, BitWriter writer)
    {
        this.context = context;
        this.writer = writer;
    }

    public final void initFrequencies()
    {
        // There are four table ids, matching the two-bit mask in tableOf; sizes only reach 16, so
        // most of the 257 slots stay zero.
        frequencies = new long[4][257];
    }

    /** Counts the size of one difference of the first component of the scan. */
    public final void countDc(short value)
    {
        frequencies[tableOf(context.getCurrentScan().componentIds[0])][sizeOf(value)]++;
    }

    /** Counts the sizes of the differences of one MCU, one for every block entry of the scan. */
    public final void countBlock(short[] values)
    {
        // One difference is counted for each i below getFrameWidth(), each against the table of
        // the component the scan maps i to.
        for (int i = 0; i < context.getFrameWidth(); i++)
        {
            frequencies[tableOf(context.getCurrentScan().getHuffmanTables()[i])][sizeOf(values[i])]++;
        }
    }

    /** Builds a DC table (class 0) for each table id that has counts. */
    public final ComponentState[] buildCodes()
    {
        java.util.ArrayList<ComponentState> tables = new java.util.ArrayList<ComponentState>();
        for (int id = 0; id < frequencies.length; id++)
        {
            boolean used = false;
            // A table is built only for ids with at least one count, so unused ids produce no
            // table.
            for (int s = 0; s < 256; s++)
            {
                used |= frequencies[id][s] != 0;
            }
            if (used)
            {
                ComponentState table = HuffmanEncoderBase.buildHuffmanTable(frequencies[id]);
                table.id = (byte) id;
                tables.add(table);
            }
        }
        return tables.toArray(new ComponentState[0]);
    }

    /** Derives the code of each size from the frame's tables, keyed by table id. */
    public final void assignTables()
    {
        for (int id = 0; id < 4; id++)
        {
            // Ids without a table in the frame keep null code arrays and cannot be encoded.
            ComponentState table = context.getQuantTables().get((byte) id);
            if (table == null)
            {
                continue;
            }
            codes[id] = new int[256];
            codeSizes[id] = new int[256];
            SequentialHuffmanEncoder.assignCodes(table, codes[id], codeSizes[id]);
        }
    }

    public final void encodeDc(short value)
    {
        encode(tableOf(context.getCurrentScan().componentIds[0]), value);
    }

    public final void encodeBlock(short[] values)
    {
        ScanHeader scan = context.getCurrentScan();
        for (int i = 0; i < context.getFrameWidth(); i++)
        {
            encode(tableOf(scan.getHuffmanTables()[i]), values[i]);
        }
    }

    public final void flush()
    {
        writer.flush();
    }

    private void encode(int id, short value)
    {
        int size = sizeOf(value);
        writer.writeBits(codes[id][size], codeSizes[id][size]);
        // Size 16 (a difference of 32768) carries no extra bits
        if (size != 0 && size != 16)
        {
            // Negative values are written as value - 1: for -5 that is -6, whose low three bits
            // 010 are the complement of 5 (101).
            writer.writeBits(value < 0 ? value - 1 : value, size);
        }
    }

    private int tableOf(int componentIndex)
    {
        JpegComponent component = context.getFrameHeader().getComponents()[componentIndex];
        return component.getDcTable() & 3;
    }

    private static int sizeOf(short value)
    {
        int magnitude = value < 0 ? -value : value;
        // Size is the bit length of the magnitude: -5 has size 3, 0 has size 0, and -32768 widens
        // to 32768 with size 16.
        return magnitude == 0 ? 0 : 32 - Integer.numberOfLeadingZeros(magnitude);
    }
}
