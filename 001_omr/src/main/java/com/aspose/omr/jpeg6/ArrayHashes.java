/*
 * Hashes a short array by its element values in order, using Arrays.hashCode.
 */
package com.aspose.omr.jpeg6;

import java.util.Arrays;

public class ArrayHashes {
    // Methods

    public static long hashShorts(short[] values) {
        return Arrays.hashCode(values);
    }
}
