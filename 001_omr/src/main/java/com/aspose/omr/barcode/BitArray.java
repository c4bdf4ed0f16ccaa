/*
 * Stores a fixed-length sequence of bits packed 32 per int and offers bounds-checked reads and
 * writes, whole-array fill, resizing and a run-length summary. Bit i lives in word i/32 at bit
 * position i%32, and every operation finds its word and mask that way. The length field, not the
 * array size, decides which indices are valid.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.codewords.CodewordBuffer;
import java.util.Arrays;

public class BitArray {

    private int[] bits;
    private int length;

    /**
     * Shrinking reallocates only when the array would keep more than this many unused ints, so
     * small shrinks reuse the existing array.
     */
    private static final int SLACK = 256;

    public BitArray(int length) {
        this(length, false);
    }

    public BitArray(int length, boolean defaultValue) {
        if (length < 0) {
            throw new ArgumentOutOfRangeException("length");
        }
        // Rounds up to whole words, e.g. length 33 needs 2 ints; length 0 gives an empty array.
        bits = new int[(length + 31) / 32];
        this.length = length;
        int fillWith = defaultValue ? -1 : 0;
        for (int i = 0; i < bits.length; i++) {
            bits[i] = fillWith;
        }
    }

    /**
     * Counts consecutive equal bits starting from bit 0, e.g. bits 1,1,0,0,0,1 give 2,3,1; an
     * empty array gives an empty buffer. The first run has the value of get(0), and the runs then
     * alternate.
     */
    public CodewordBuffer runLengths() {
        CodewordBuffer result = new CodewordBuffer();

        if (this.getLength() > 0) {
            result.addItem(Integer.valueOf(1));            // add 1 to init 0 index
            int idx = 0;
            boolean prev = this.get(0);
            for (int index = 1; index < this.getLength(); index++) {
                if (this.get(index) == prev) {
                    result.setItem(idx, Integer.valueOf(result.getItem(idx).intValue() + 1));
                } else {
                    ++idx;
                    result.addItem(Integer.valueOf(1));
                    prev = this.get(index);
                }
            }
        }

        return result;
    }

    public boolean get(int index) {
        return getBit(index);
    }

    public void set(int index, boolean value) {
        setBit(index, value);
    }

    public boolean getBit(int index) {
        if (index < 0 || index >= length) {
            throw new ArgumentOutOfRangeException("index");
        }
        return (bits[(index / 32)] & (1 << (index % 32))) != 0;
    }

    public void setBit(int index, boolean value) {
        if (index < 0 || index >= length) {
            throw new ArgumentOutOfRangeException("index");
        }
        if (value) {
            bits[(index / 32)] |= (1 << (index % 32));
        } else {
            bits[(index / 32)] &= ~(1 << (index % 32));
        }
    }

    public void fill(boolean filler) {
        int fillWith = filler ? -1 : 0;
        int arraySize  = (length + 31) / 32;
        for (int i = 0; i < arraySize; i++) {
            bits[i] = fillWith;
        }
    }

    public int getLength() {
        return length;
    }

    public void setLength(int value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        int newints = (value + 31) / 32;
        // A new array is made when growing past capacity or when more than SLACK words would be
        // spare; otherwise the old array and its contents stay.
        if (newints > bits.length || newints + SLACK < bits.length) {
            int[] newBits = new int[newints];
            System.arraycopy(bits, 0, newBits, 0, newints > bits.length ? bits.length : newints);
            bits = newBits;
        }
        // Bits past the old length may still hold old or fill values, so growing zeroes them; e.g.
        // going from length 40 to 100 keeps the low 8 bits of word 1 and zeroes words 2 and 3.
        if (value > length) {
            // clear high bit values in the last int
            int last = ((length + 31) / 32) - 1;
            int pos = length % 32;
            if (pos > 0) {
                bits[last] = bits[last] & ((1 << pos) - 1);
            }

            // clear remaining int values
            Arrays.fill(bits, last + 1, last + 1 + (newints - last - 1), 0);
        }
        length = value;
    }

    public int getSize() {
        return length;
    }
}
