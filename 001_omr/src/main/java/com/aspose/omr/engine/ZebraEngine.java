/*
 * Static helper giving an array's length with null counted as empty, so callers skip a null check.
 */
package com.aspose.omr.engine;

/**
 * Array helpers for the recognition results.
 */
public class ZebraEngine
{
    /**
     * The number of elements of the array, 0 for null.
     */
    public static int lengthOf(Object[] values) {
        return values == null ? 0 : values.length;
    }
}
