/*
 * Huffman-codes the blocks of each MCU of a sequential JPEG scan, either writing the codes through
 * the bit writer or only counting symbols per table. encodeBlock writes and encodeBlockRefine
 * counts, and both go through codeBlocks. codeBlocks quantizes each block into zigzag order, codes
 * DC as the difference from that component's previous DC in lastDc, and codes AC as run/size
 * symbols with 0xF0 for sixteen zeros and 0 for the end of the block. Table slots 0–15 hold DC
 * tables and 16–31 AC tables. reset must fill codes and codeSizes before any write, and
 * createTables builds tables from the counts.
 */
package com.aspose.omr.huffman;

import com.aspose.omr.jpeg2.ZigZag;
import com.aspose.omr.jpeg6.BitWriter;
import com.aspose.omr.jpeg6.ComponentState;
import com.aspose.omr.jpeg6.FrameInfo;
import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.jpeg6.QuantizationTable;
import com.aspose.omr.jpeg6.ScanHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * Huffman encoder of sequential (baseline and extended) DCT scans. Each call takes the blocks of
 * one MCU; block i belongs to the frame component getHuffmanTables()[i] of the current scan. The
 * blocks are quantized and coded in zigzag order, or, in the gathering pass, only counted, so
 * that createTables can build optimal tables.
 */
public class SequentialHuffmanEncoder extends HuffmanEncoderBase {

    /** The last DC value of each frame component. */
    protected final int[] lastDc = new int[10];
    /** True while the symbols are counted rather than written. */
    protected boolean counting;
    /**
     * Counts per table slot, indexed by symbol; a row of 257 longs is created on the first count,
     * so a null row means the gathering pass never used that table.
     */
    private long[][] frequencies = new long[32][];
    /**
     * codes[id][symbol] is the canonical code and codeSizes[id][symbol] its bit length, both
     * filled by reset; a symbol the table lacks keeps length 0.
     */
    private final int[][] codes = new int[32][];
    private final int[][] codeSizes = new int[32][];

    public SequentialHuffmanEncoder(FrameInfo encoderState, BitWriter rawDataWriter) {
        super(encoderState, rawDataWriter);
    }

    @Override
    public void encodeBlock(short[][] values) {
        // The mode is set on every call, and both modes advance lastDc the same way.
        counting = false;
        codeBlocks(values);
    }

    @Override
    public void encodeBlockRefine(short[][] values) {
        counting = true;
        codeBlocks(values);
    }

    @Override
    public void flush() {
        rawDataWriter.flush();
    }

    /** Starts writing: clears the DC predictions and takes the codes of the frame's tables. */
    @Override
    public void reset() {
        Arrays.fill(lastDc, 0);
        // Null entries are skipped; masking the id to five bits gives the same 0..31 slot that
        // dcTable and acTable produce.
        for (Map.Entry<Byte, ComponentState> entry : getEncoderState().getQuantTables().entrySet()) {
            ComponentState table = entry.getValue();
            if (table == null) {
                continue;
            }
            int id = table.id & 0x1f;
            codes[id] = new int[256];
            codeSizes[id] = new int[256];
            assignCodes(table, codes[id], codeSizes[id]);
        }
    }

    /** Gives each symbol of the table its canonical code and code length. */
    static void assignCodes(ComponentState table, int[] codes, int[] codeSizes) {
        // Canonical codes: codes of one length are consecutive, and each step to the next length
        // shifts the counter left one bit. With one code of length 2 and two of length 3, the
        // first symbol gets 00, then the counter becomes 1, shifts to 2, and the next symbols get
        // 010 and 011. getCodeLengths is read at indices 1..16, and symbols are taken in table
        // order.
        int code = 0;
        int index = 0;
        for (int length = 1; length <= 16; length++) {
            for (int i = 0; i < (table.getCodeLengths()[length] & 0xff); i++, index++, code++) {
                codes[table.getSymbols()[index] & 0xff] = code;
                codeSizes[table.getSymbols()[index] & 0xff] = length;
            }
            code <<= 1;
        }
    }

    /** Starts the gathering pass: clears the DC predictions and the symbol counts. */
    @Override
    public void endScan() {
        Arrays.fill(lastDc, 0);
        // A fresh array drops every count, so createTables sees only the tables used after this
        // call.
        frequencies = new long[32][];
        setFinished(true);
    }

    /** Builds a table from the counts of each table the gathering pass used. */
    @Override
    public ComponentState[] createTables() {
        ArrayList<ComponentState> tables = new ArrayList<ComponentState>();
        // Each table keeps its slot as its id, so bit 4 still tells AC from DC.
        for (int id = 0; id < frequencies.length; id++) {
            if (frequencies[id] != null) {
                ComponentState table = buildHuffmanTable(frequencies[id]);
                table.id = (byte) id;
                tables.add(table);
            }
        }
        return tables.toArray(new ComponentState[0]);
    }

    protected void codeBlocks(short[][] blocks) {
        ScanHeader scan = getEncoderState().getCurrentScan();
        for (int i = 0; i < blocks.length; i++) {
            // The i-th entry gives the frame component index of block i, which also picks that
            // component's lastDc slot.
            int index = scan.getHuffmanTables()[i];
            JpegComponent component = getEncoderState().getFrameHeader().getComponents()[index];
            int[] block = quantize(blocks[i], component);
            // After reset or endScan the prediction is 0, so the first block codes its full DC
            // value.
            codeValue(dcTable(component), 0, block[0] - lastDc[index]);
            lastDc[index] = block[0];
            int run = 0;
            for (int k = 1; k < 64; k++) {
                if (block[k] == 0) {
                    run++;
                    continue;
                }
                // A run longer than 15 is split. For 20 zeros before a nonzero value, one 0xF0
                // covers 16 zeros and the value is coded with run 4.
                while (run > 15) {
                    emitSymbol(acTable(component), 0xF0);
                    run -= 16;
                }
                codeValue(acTable(component), run, block[k]);
                run = 0;
            }
            // Only trailing zeros need the end-of-block symbol; if coefficient 63 is nonzero, none
            // is emitted.
            if (run > 0) {
                emitSymbol(acTable(component), 0);
            }
        }
    }

    /** Quantizes a block of natural-order coefficients, rounding half away from zero, into zigzag order. */
    protected final int[] quantize(short[] block, JpegComponent component) {
        QuantizationTable table = getEncoderState().getHuffmanTables().get(component.getQuantTableIndex());
        int[] result = new int[64];
        for (int k = 0; k < 64; k++) {
            int n = ZigZag.ZIGZAG[k];
            int divisor = table.quantValues[n];
            int value = block[n];
            // ZIGZAG[k] is the natural index of zigzag position k. Rounding is half away from
            // zero: with divisor 4, 6 gives (6+2)/4 = 2, and -6 gives -((2+6)/4) = -2.
            result[k] = value < 0 ? -((divisor / 2 - value) / divisor) : (value + divisor / 2) / divisor;
        }
        return result;
    }

    protected static int dcTable(JpegComponent component) {
        // DC tables take slots 0..15.
        return component.getDcTable() & 15;
    }

    protected static int acTable(JpegComponent component) {
        // AC tables take slots 16..31.
        return 16 | (component.getAcTable() & 15);
    }

    protected static int bitLength(int magnitude) {
        // The number of significant bits: 0 gives 0, 1 gives 1, 5 gives 3, 255 gives 8.
        return 32 - Integer.numberOfLeadingZeros(magnitude);
    }

    /** Codes the size of value after a run of zeros, then value in that many bits. */
    protected final void codeValue(int table, int run, int value) {
        int size = bitLength(value < 0 ? -value : value);
        emitSymbol(table, (run << 4) | size);
        if (size > 0) {
            // A negative value is sent as value - 1, whose low size bits are the ones' complement
            // of the magnitude; -5 has size 3 and sends -6, low bits 010.
            emitBits(value < 0 ? value - 1 : value, size);
        }
    }

    protected final void emitSymbol(int table, int symbol) {
        if (counting) {
            if (frequencies[table] == null) {
                frequencies[table] = new long[257];
            }
            // In counting mode nothing is written, and codes need not be assigned yet.
            frequencies[table][symbol]++;
        } else {
            rawDataWriter.writeBits(codes[table][symbol], codeSizes[table][symbol]);
        }
    }

    protected final void emitBits(int value, int count) {
        if (!counting) {
            rawDataWriter.writeBits(value, count);
        }
    }
}
