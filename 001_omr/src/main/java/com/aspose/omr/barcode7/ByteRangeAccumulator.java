/*
 * Collects width patterns of one size and one total. computeHash gives each pattern its key for
 * counts, and accumulate widens the per-element minimum and maximum until they bound every pattern
 * passed in.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType3;
import com.aspose.omr.collections5.ByteKeyedMap;

import java.util.Arrays;

/**
 * A set of width patterns of one element count (size) and one total width (seed). counts maps the
 * hash of each pattern to its code, and minimums and maximums hold the range that each element
 * takes over all added patterns.
 */
class ByteRangeAccumulator {
    public int size;
    public int seed;
    public BarcodeType3 format;
    public byte[] minimums;
    public byte[] maximums;
    public ByteKeyedMap<Integer, Integer> counts = new ByteKeyedMap<Integer, Integer>();

    public ByteRangeAccumulator(int size, int seed, BarcodeType3 format) {
        this.size = size;
        this.seed = seed;
        this.format = format;
        this.minimums = new byte[size];
        this.maximums = new byte[size];
        // Minimums start at 255, the largest unsigned byte, and maximums at 0, so the first
        // accumulate sets both to that pattern's widths.
        Arrays.fill(this.minimums, (byte) 0xFF);
    }

    /**
     * Hash of the unsigned widths; equal patterns give equal hashes.
     */
    public int computeHash(byte[] data) {
        int hash = 0;
        for (byte b : data) {
            // Widths are read unsigned, so {1, 2} hashes to 1 * 31 + 2 = 33; long patterns wrap
            // around the int range.
            hash = hash * 31 + (b & 0xFF);
        }
        return hash;
    }

    /**
     * Widens the element ranges to cover the widths of data.
     */
    protected void accumulate(byte[] data) {
        // Reads size widths, so data must hold at least size bytes; comparisons are unsigned, so
        // widths above 127 order correctly.
        for (int i = 0; i < size; i++) {
            int value = data[i] & 0xFF;
            if (value < (minimums[i] & 0xFF)) {
                minimums[i] = (byte) value;
            }
            if (value > (maximums[i] & 0xFF)) {
                maximums[i] = (byte) value;
            }
        }
    }
}
