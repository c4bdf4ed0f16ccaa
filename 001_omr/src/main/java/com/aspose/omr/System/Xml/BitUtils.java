/*
 * Bit tricks on the low 32 bits of a long, treated as an unsigned word: a parallel popcount, plus
 * tests and edits built on l & (l - 1), which clears the lowest set bit.
 */
package com.aspose.omr.System.Xml;

public class BitUtils {
    private static final long MASK_55 = 0x55555555;
    private static final long MASK_33 = 0x33333333;
    private static final long MASK_0F = 0x0f0f0f0f;
    private static final long MASK_00FF = 0x00ff00ff;
    private static final long MASK_FFFF = 0x0000ffff;

    /**
     * Adds neighbouring counts under masks, first in pairs, then nibbles, bytes and halves, so
     * 0b1011 gives 3.
     */
    public static int bitCount(long l) {
        l = ((l & MASK_55) + ((l & 0xffffffffL) >> 1 & MASK_55)) & 0xffffffffL;
        l = ((l & MASK_33) + (l >> 2 & MASK_33)) & 0xffffffffL;
        l = ((l & MASK_0F) + (l >> 4 & MASK_0F)) & 0xffffffffL;
        l = ((l & MASK_00FF) + (l >> 8 & MASK_00FF)) & 0xffffffffL;
        l = ((l & MASK_FFFF) + (l >> 16)) & 0xffffffffL;

        return ((int) (l));

    }

    /**
     * For 8, 8 & 7 is 0, so it passes; for 12, 12 & 11 is 8, so it fails. The first test excludes
     * 0.
     */
    public static boolean isPowerOfTwo(long l) {
        return (l & 0xffffffffL) != 0 &&
                (l & ((l & 0xffffffffL) - 1) & 0xffffffffL) == 0;

    }

    public static boolean hasMultipleBits(long l) {
        return (l & ((l & 0xffffffffL) - 1) & 0xffffffffL) != 0;
    }

    public static long clearLowestBit(long l) {
        // For 12 (0b1100) this gives 8 (0b1000).
        return l & ((l & 0xffffffffL) - 1) & 0xffffffffL;
    }

    // 1-based position of the lowest set bit, or 0 when no bit is set.
    public static int numberOfTrailingZeros(long l) {
        // l ^ (l - 1) sets the lowest set bit and every bit below it: 8 ^ 7 is 15, and its count
        // of 4 is the result.
        final long zeros = (l & 0xffffffffL) == 0 ? 0 :
                (l ^ ((l & 0xffffffffL) - 1)) & 0xffffffffL;

        return bitCount(zeros);
    }

}
