/*
 * Base for JPEG entropy encoders. It holds the frame state and the BitWriter that subclasses write
 * codes to, and declares the block encoding, refinement, flush, reset and end-of-scan steps they
 * provide. buildHuffmanTable derives a Huffman table from symbol frequencies. The constructor
 * rejects null arguments, so both fields are set for every instance.
 */
package com.aspose.omr.huffman;

import com.aspose.omr.jpeg6.BitWriter;
import com.aspose.omr.jpeg6.ComponentState;
import com.aspose.omr.jpeg6.FrameInfo;

public abstract class HuffmanEncoderBase {

    private static final int MAX_CODE_LENGTH = 32;
    protected static int limitA = 11;
    protected static int limitB = 10;
    protected static int limitC = 15;
    protected static int limitD = 14;

    private boolean finished = false;
    public final boolean getFinished(){
        return finished;
    }
    public final void setFinished(boolean value){
        finished = value;
    }

    private FrameInfo encoderState;
    public final FrameInfo getEncoderState(){
        return encoderState;
    }
    public final void setEncoderState(FrameInfo value){
        encoderState = value;
    }

    protected BitWriter rawDataWriter;

    protected HuffmanEncoderBase(FrameInfo encoderState, BitWriter rawDataWriter) {
        if (encoderState == null){
            throw new com.aspose.omr.System.ArgumentNullException("encoderState");
        }
        if (rawDataWriter == null){
            throw new com.aspose.omr.System.ArgumentNullException("rawDataWriter");
        }
        setEncoderState(encoderState);
        this.rawDataWriter = rawDataWriter;
    }

    public abstract ComponentState[] createTables();

    public abstract void encodeBlock(short[][] values);

    public abstract void flush();

    public abstract void encodeBlockRefine(short[][] values);

    public abstract void reset();

    public abstract void endScan();

    /**
     * Builds code lengths by repeatedly merging the two least frequent live entries of b, which
     * must hold at least 257 counts and is changed in place. v[i] ends as the code length of
     * symbol i, and others chains the members of each merged group so every member goes one level
     * deeper per merge. Example: counts 3 for symbol 0 and 1 for symbol 1 give lengths 1, 2 and 2
     * for symbols 0, 1 and 256; dropping the reserved code leaves one code each of lengths 1 and
     * 2.
     */
    static ComponentState buildHuffmanTable(long[] b) {
        ComponentState f = new ComponentState();

        byte[] codeSize = new byte[MAX_CODE_LENGTH + 1];
        int[] others = new int[257];
        int[] v = new int[257];

        for (int i = 0; i < 257; i++) {
            others[i] = -1;
        }

        // Entry 256 with count 1 reserves one code at the longest length, and that code is removed
        // again below.
        b[256] = 1;

        while (true) {
            long c1 = Long.MAX_VALUE;
            int k1 = -1;
            for (int i = 0; i <= 256; i++) {
                if (b[i] == 0) {
                    continue;
                }

                // The <= makes the higher index win in case of a tie
                if (b[i] <= c1) {
                    c1 = b[i];
                    k1 = i;
                }
            }

            long c2 = Long.MAX_VALUE;
            int k2 = -1;
            for (int i = 0; i <= 256; i++) {
                if (b[i] == 0) {
                    continue;
                }

                // The <= makes the higher index win in case of a tie
                if (b[i] <= c2 && i != k1) {
                    c2 = b[i];
                    k2 = i;
                }
            }

            // Only one live entry remains, so every symbol is in the tree.
            if (k2 < 0) {
                break;
            }

            b[k1] += b[k2];
            b[k2] = 0;

            v[k1]++;
            while (others[k1] >= 0) {
                k1 = others[k1];
                v[k1]++;
            }

            others[k1] = k2;
            v[k2]++;
            while (others[k2] >= 0) {
                k2 = others[k2];
                v[k2]++;
            }
        }

        for (int i = 0; i <= 256; i++) {
            if (v[i] != 0) {
                codeSize[v[i]]++;
            }
        }

        // Adjust to only maximum of 16 bits (JPEG spec does not allow longer codewords)
        for (int i = MAX_CODE_LENGTH; i > 16; i--) {
            // Each step removes two leaves at depth i and puts one back at i - 1. It also turns a
            // leaf at the deepest shorter level k into two leaves at k + 1. The count of codes
            // stays the same, and the sum of 2^-length is unchanged.
            while ((codeSize[i] & 0xFF) > 0) {
                int k = i - 2;
                while ((codeSize[k] & 0xFF) == 0) {
                    --k;
                }

                // Complex removal of 2 leaves + creation of single leaf with parent 1 level above and move two leaves from level i-1 to level i+1
                codeSize[i] -= 2;
                codeSize[i - 1]++;
                codeSize[k + 1] += 2;
                codeSize[k]--;
            }
        }

        // Drop one code from the longest used code length
        int i;
        // Finds the longest length still in use; the empty loop body only moves i.
        for (i = 16; (codeSize[i] & 0xFF) == 0; --i) {
        }

        codeSize[i]--;

        f.setCodeLengths(codeSize);

        // Create symbol lookup table
        int a = 0;
        // Symbols are listed shortest code first and by increasing value within a length; only
        // 0..255 are scanned, so the reserved entry never appears.
        for (int n = 1; n <= MAX_CODE_LENGTH; n++) {
            for (int j = 0; j <= 255; j++) {
                if (v[j] == n) {
                    f.getSymbols()[a] = (byte) j;
                    a++;
                }
            }
        }

        f.build();

        return f;
    }

}
