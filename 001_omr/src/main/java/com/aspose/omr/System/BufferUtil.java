/*
 * Inherits Buffer.blockCopy, which counts in bytes, and adds copy, which counts in elements and
 * forwards to ArrayHelper.copy.
 */
package com.aspose.omr.System;

/**
 * {@link Buffer} under the name its callers use, with Array.Copy beside it.
 */
public final class BufferUtil extends Buffer
{
    private BufferUtil()
    {
    }

    /** Array.Copy: offsets and count are in elements. */
    public static void copy(Object source, int sourceIndex, Object destination, int destinationIndex, int count)
    {
        ArrayHelper.copy(source, sourceIndex, destination, destinationIndex, count);
    }
}
