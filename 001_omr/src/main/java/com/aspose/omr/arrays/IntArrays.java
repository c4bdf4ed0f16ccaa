/*
 * Allocates a zero-filled int array of the requested length.
 */
package com.aspose.omr.arrays;

public class IntArrays {

    public static int[] createIntArray(int size) {
        return new int[size];
    }

}
