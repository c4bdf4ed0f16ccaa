/*
 * Counts the positions where two codes differ. The codes can be packed into int bits, held in byte
 * arrays or held in lists of boxed bytes.
 */
package com.aspose.omr.binarize2;

import java.util.List;

/**
 * Hamming distances between codes: the number of positions in which they differ.
 */
public class HammingDistance {

    /** The number of differing bits of two packed codes. */
    public static int distance(int a, int b) {
        // XOR leaves a 1 exactly where the bits differ: 0b1010 and 0b0110 give 0b1100, a distance
        // of 2.
        return Integer.bitCount(a ^ b);
    }

    /** Same as {@link #distance(int, int)}. */
    public static int compute(int a, int b) {
        return distance(a, b);
    }

    /** The number of differing entries of two bit arrays, compared over the shorter length. */
    public static int distance(byte[] a, byte[] b) {
        int count = 0;
        // Entries past the shorter length are not counted, so {1,0} against {1,0,1} gives 0.
        int n = Math.min(a.length, b.length);
        for (int i = 0; i < n; i++) {
            if (a[i] != b[i]) {
                count++;
            }
        }
        return count;
    }

    /** The number of differing entries of two bit lists, compared over the first length entries. */
    public static int distance(List<Byte> a, List<Byte> b, int length) {
        int count = 0;
        for (int i = 0; i < length; i++) {
            // equals compares the boxed values, so equal bytes match even when they are different
            // Byte objects.
            if (!a.get(i).equals(b.get(i))) {
                count++;
            }
        }
        return count;
    }
}
