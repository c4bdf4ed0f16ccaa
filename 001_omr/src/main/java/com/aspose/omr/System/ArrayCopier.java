/*
 * Uninstantiable static wrapper that passes its five arguments unchanged to ArrayHelper.copy.
 */
package com.aspose.omr.System;

/**
 * Array.Copy under the name its callers use; offsets and count are in elements.
 */
public final class ArrayCopier
{
    private ArrayCopier()
    {
    }

    public static void copy(Object source, int sourceIndex, Object destination, int destinationIndex, int count)
    {
        // Units are elements, unlike ArrayCopy: copying 3 from index 2 moves elements 2 to 4.
        ArrayHelper.copy(source, sourceIndex, destination, destinationIndex, count);
    }
}
