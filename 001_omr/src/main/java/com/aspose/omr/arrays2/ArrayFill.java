/*
 * Thin wrappers over Arrays.fill for double and int arrays; a null array throws
 * NullPointerException, and an empty one is left unchanged.
 */
package com.aspose.omr.arrays2;

import java.util.Arrays;

/**
 * Sets every element of an array.
 */
public final class ArrayFill
{
    private ArrayFill()
    {
    }

    public static void fill(double[] array, double value)
    {
        Arrays.fill(array, value);
    }

    public static void fill(int[] array, int value)
    {
        Arrays.fill(array, value);
    }
}
