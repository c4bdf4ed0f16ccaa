/*
 * Sign helpers that avoid branching by using an arithmetic right shift by 31.
 */
package com.aspose.omr.jpeg6;

public class BitMath {
    // Methods

    public static int signMask(int value) {
        // Gives -1 for negative input and 0 otherwise.
        return (value >> 0x1f);
    }

    public static int signOrOne(int value) {
        // Gives -1 for negative input and 1 for zero or positive input.
        return ((value >> 0x1f) | 1);
    }
    public static final int INT_BITS = 32;
}
