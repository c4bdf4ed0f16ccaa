/*
 * Thin helpers for copying arrays.
 */
package com.aspose.omr.imaging;

/**
 * Array copies.
 */
public final class ArrayHelper
{
    private ArrayHelper()
    {
    }

    public static void copy(byte[] source, int sourceIndex, byte[] target, int targetIndex, int count)
    {
        System.arraycopy(source, sourceIndex, target, targetIndex, count);
    }

    public static double[] cloneDoubleArray(double[] values)
    {
        // A null input returns null; otherwise the array is cloned.
        return values == null ? null : values.clone();
    }
}
