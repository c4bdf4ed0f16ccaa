/*
 * Adds no members, so every call resolves to the inherited Buffer.blockCopy.
 */
package com.aspose.omr.System;

/**
 * {@link Buffer} under the name its callers use.
 */
public final class BufferHelper extends Buffer
{
    private BufferHelper()
    {
    }
}
