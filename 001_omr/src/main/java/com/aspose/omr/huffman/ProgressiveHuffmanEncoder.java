/*
 * Extends the sequential encoder with progressive scans, where codeBlocks routes each block by its
 * spectral start and approximation bits. AC scans merge blocks that have nothing left to send into
 * one end-of-band run, and refinement scans hold correction bits until the next symbol is written.
 * The run and its pending bits carry across blocks, so they are emitted before any new symbol, at
 * the run limit, and on flush or createTables; reset and endScan drop them.
 */
package com.aspose.omr.huffman;

import com.aspose.omr.jpeg6.BitWriter;
import com.aspose.omr.jpeg6.ComponentState;
import com.aspose.omr.jpeg6.FrameInfo;
import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.jpeg6.ScanHeader;

/**
 * Huffman encoder of progressive DCT scans (ITU T.81 G.1.2): DC first and refinement scans, and
 * single-component AC first and refinement scans, with end-of-band runs and the correction bits
 * that refinement scans buffer until the next coded symbol.
 */
public class ProgressiveHuffmanEncoder extends SequentialHuffmanEncoder {

    private static final int MAX_CORRECTION_BITS = 1000;
    private int eobRun;
    private int acTable;
    /**
     * A block adds at most 63 bits and the buffer is emptied once it passes 937, so it never holds
     * more than 1000 entries.
     */
    private final int[] pending = new int[MAX_CORRECTION_BITS + 64];
    private int pendingCount;
    private final int[] blockBits = new int[64];

    public ProgressiveHuffmanEncoder(FrameInfo encoderState, BitWriter rawDataWriter) {
        super(encoderState, rawDataWriter);
    }

    @Override
    public void reset() {
        super.reset();
        eobRun = 0;
        pendingCount = 0;
    }

    @Override
    public void endScan() {
        super.endScan();
        eobRun = 0;
        pendingCount = 0;
    }

    @Override
    public void flush() {
        // The open run is written out here, while createTables emits it with counting set so that
        // it is counted along with the rest of the scan.
        counting = false;
        emitEobRun();
        super.flush();
    }

    @Override
    public ComponentState[] createTables() {
        counting = true;
        emitEobRun();
        return super.createTables();
    }

    @Override
    protected void codeBlocks(short[][] blocks) {
        ScanHeader scan = getEncoderState().getCurrentScan();
        int start = scan.spectralStart & 0xff;
        int end = scan.spectralEnd & 0xff;
        int high = scan.getApproxHigh();
        int low = scan.getApproxLow();
        for (int i = 0; i < blocks.length; i++) {
            int index = scan.getHuffmanTables()[i];
            JpegComponent component = getEncoderState().getFrameHeader().getComponents()[index];
            int[] block = quantize(blocks[i], component);
            if (start == 0) {
                if (high == 0) {
                    int value = block[0] >> low;
                    // DC first scans code the point-transformed value as a difference from the
                    // previous value of the same component.
                    codeValue(dcTable(component), 0, value - lastDc[index]);
                    lastDc[index] = value;
                } else {
                    // DC refinement sends only the bit at position low, with no Huffman code.
                    emitBits((block[0] >> low) & 1, 1);
                }
            } else {
                // The AC table is kept in a field because the run helpers emit with it later,
                // possibly for a later block.
                acTable = acTable(component);
                if (high == 0) {
                    codeAcFirst(block, start, end, low);
                } else {
                    codeAcRefine(block, start, end, low);
                }
            }
        }
    }

    private void codeAcFirst(int[] block, int start, int end, int low) {
        int run = 0;
        for (int k = start; k <= end; k++) {
            int magnitude = (block[k] < 0 ? -block[k] : block[k]) >> low;
            if (magnitude == 0) {
                run++;
                continue;
            }
            emitEobRun();
            // Each 16 zeros before a nonzero value cost one 0xF0 symbol: a run of 20 sends one of
            // them and then codes run 4 with the value.
            while (run > 15) {
                emitSymbol(acTable, 0xF0);
                run -= 16;
            }
            codeValue(acTable, run, block[k] < 0 ? -magnitude : magnitude);
            run = 0;
        }
        if (run > 0) {
            // A block that ends in zeros joins the run, and the run is flushed at 0x7FFF, the
            // largest size allowed.
            if (++eobRun == 0x7FFF) {
                emitEobRun();
            }
        }
    }

    private void codeAcRefine(int[] block, int start, int end, int low) {
        int[] magnitudes = new int[64];
        // lastOne marks the last coefficient that becomes nonzero in this scan; zero runs after it
        // need no 0xF0 and fold into the end-of-band run.
        int lastOne = 0;
        for (int k = start; k <= end; k++) {
            magnitudes[k] = (block[k] < 0 ? -block[k] : block[k]) >> low;
            if (magnitudes[k] == 1) {
                lastOne = k;
            }
        }
        int run = 0;
        int bits = 0;
        for (int k = start; k <= end; k++) {
            if (magnitudes[k] == 0) {
                run++;
                continue;
            }
            while (run > 15 && k <= lastOne) {
                emitEobRun();
                emitSymbol(acTable, 0xF0);
                run -= 16;
                emitCorrectionBits(blockBits, bits);
                bits = 0;
            }
            // A coefficient already nonzero in earlier scans only sends its next bit
            if (magnitudes[k] > 1) {
                blockBits[bits++] = magnitudes[k] & 1;
                continue;
            }
            emitEobRun();
            emitSymbol(acTable, (run << 4) | 1);
            // Sign of the newly nonzero coefficient: 1 for positive, 0 for negative.
            emitBits(block[k] < 0 ? 0 : 1, 1);
            emitCorrectionBits(blockBits, bits);
            bits = 0;
            run = 0;
        }
        // Leftover trailing zeros or correction bits put this block into the run, and its bits
        // move to the pending buffer in block order.
        if (run > 0 || bits > 0) {
            eobRun++;
            System.arraycopy(blockBits, 0, pending, pendingCount, bits);
            pendingCount += bits;
            if (eobRun == 0x7FFF || pendingCount > MAX_CORRECTION_BITS - 63) {
                emitEobRun();
            }
        }
    }

    /** Codes the pending end-of-band run, then the correction bits its blocks buffered. */
    private void emitEobRun() {
        if (eobRun > 0) {
            // The symbol carries the run's bit length less one, followed by that many bits taken
            // from the run value: if bitLength(5) is 3, size is 2 and the symbol is 0x20.
            int size = bitLength(eobRun) - 1;
            emitSymbol(acTable, size << 4);
            if (size > 0) {
                emitBits(eobRun, size);
            }
            eobRun = 0;
            emitCorrectionBits(pending, pendingCount);
            pendingCount = 0;
        }
    }

    private void emitCorrectionBits(int[] bits, int count) {
        for (int i = 0; i < count; i++) {
            emitBits(bits[i], 1);
        }
    }
}
