/*
 * Static helpers that reverse the byte order of 16- and 32-bit values, set, clear or test flag
 * bits in an int mask, and count set bits. The signed swap methods widen the value to its unsigned
 * form, call the unsigned swap and cast back, so all byte moving happens in the unsigned versions.
 */
package com.aspose.omr.format;

import com.aspose.omr.System.Tagged;

public class BitUtils {
    //----Integer
    public static int swapInt32(int value) {
        // Masking with 0xFFFFFFFFL keeps a negative int from sign-extending into the upper 32 bits
        // before the swap.
        int swap = (int) swapUInt32(value & 0xFFFFFFFFL);
        return swap;
    }

    /**
     * Swaps a 32-bit integer's bytes
     */
    @Tagged(enabled = false)
    public static long swapUInt32(long value) {
        // Each byte is isolated and moved to its mirrored position, e.g. 0x11223344 becomes
        // 0x44332211; the final mask keeps the result within 32 bits.
        return ((((((value & 0xFFFFFFFFL) & 0xFF) & 0xFFFFFFFFL) << 24) | ((((value & 0xFFFFFFFFL) & 0xFF00) & 0xFFFFFFFFL) << 8) | ((((value & 0xFFFFFFFFL) & 0xFF0000) & 0xFFFFFFFFL) >> 8) | (((value & 0xFF000000) & 0xFFFFFFFFL) >> 24)) & 0xFFFFFFFFL);
    }

    //----16bit
    public static short swapInt16(short value) {
        short swap = (short) swapUInt16(value & 0xFFFF);
        return swap;
    }

    /**
     * Swaps a 16-bit integer
     */
    @Tagged(enabled = false)
    public static int swapUInt16(int value) {
        // E.g. 0x1234 becomes 0x3412; any bits above the low 16 are dropped.
        return ((value & 0xFF) << 8) | ((value & 0xFF00) >> 8);
    }

    public static int setOrClearBits(int mask, int flagsToSetOrClear, boolean set) {
        // With set true, mask 0b1010 and flags 0b0101 give 0b1111; with set false, those flags are
        // cleared and 0b1010 stays 0b1010.
        if (set) {
            return (mask | flagsToSetOrClear);
        } else {
            return (mask & ~flagsToSetOrClear);
        }
    }

    public static boolean testBits(int mask, int flagsToTest) {
        // True when any one of the tested flags is set, not only when all are.
        return (mask & flagsToTest) != 0;
    }

    public static int xorInt(int a, int b) {
        return a ^ b;
    }

    /**
     * Counts the set bits of a 32-bit value.
     */
    public static int bitCount32(int i) {
        final int m1 = 0x55555555;
        final int m2 = 0x33333333;
        final int m4 = 0x0f0f0f0f;
        final int m8 = 0x00ff00ff;
        final int m16 = 0x0000ffff;

        // Adjacent bit fields are summed pairwise, doubling the field width each step; e.g. 0b1011
        // becomes 0b0110, with counts 2 and 1 per pair, and the next step gives 3.
        i = (i & m1) + (i >> 1 & m1);
        i = (i & m2) + (i >> 2 & m2);
        i = (i & m4) + (i >> 4 & m4);
        i = (i & m8) + (i >> 8 & m8);
        i = (i & m16) + (i >> 16 & m16);

        return i;
    }

    /**
     * Counts the set bits of a 64-bit value.
     */
    public static int bitCount64(long v) {
        final long m1 = 0x5555555555555555L;
        final long m2 = 0x3333333333333333L;
        final long m4 = 0x0f0f0f0f0f0f0f0fL;
        final long m8 = 0x00ff00ff00ff00ffL;
        final long m16 = 0x0000ffff0000ffffL;
        final long m32 = 0x00000000ffffffffL;

        // Same folding as bitCount32 with one more step for the upper 32 bits; the count is at
        // most 64, so the int cast loses nothing.
        v = (v & m1) + (v >> 1 & m1);
        v = (v & m2) + (v >> 2 & m2);
        v = (v & m4) + (v >> 4 & m4);
        v = (v & m8) + (v >> 8 & m8);
        v = (v & m16) + (v >> 16 & m16);
        v = (v & m32) + (v >> 32 & m32);

        return (int) v;
    }

}
