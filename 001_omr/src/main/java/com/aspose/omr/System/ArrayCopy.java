/*
 * Uninstantiable subclass that exposes Buffer's blockCopy as copy.
 */
package com.aspose.omr.System;

/**
 * {@link Buffer} under the name its callers use.
 */
public final class ArrayCopy extends Buffer
{
    private ArrayCopy()
    {
    }

    /** Buffer.BlockCopy: offsets and count are in bytes. */
    public static void copy(Object source, int sourceOffset, Object destination, int destinationOffset, int count)
    {
        // Units are bytes: for int arrays, offset 4 and count 8 copy the second and third
        // elements.
        blockCopy(source, sourceOffset, destination, destinationOffset, count);
    }
}
