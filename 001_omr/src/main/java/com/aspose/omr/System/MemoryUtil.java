/*
 * Copies raw bytes between wrapped arrays by unwrapping both and handing them to Buffer.blockCopy.
 */
package com.aspose.omr.System;

/**
 * Byte-wise copies between the arrays behind two {@link ArrayBase} wrappers (see {@link Buffer}).
 */
public final class MemoryUtil
{
    private MemoryUtil()
    {
    }

    /** Copies count bytes from the source's byte offset to the destination's byte offset. */
    public static void copyMemory(ArrayBase source, int sourceOffset, ArrayBase destination, int destinationOffset, int count)
    {
        // Offsets and count pass through unchanged. Only the arrays behind the wrappers take part.
        Buffer.blockCopy(ArrayBase.getUnderlyingArray(source), sourceOffset, ArrayBase.getUnderlyingArray(destination), destinationOffset, count);
    }
}
