/*
 * Only OutOfMemoryError is translated, and it is kept as the cause; other errors pass through
 * unchanged.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.exceptions.OmrException;

/**
 * Allocates pixel buffers, reporting a failed allocation as an OmrException.
 */
public final class ImageBuffers
{
    private ImageBuffers()
    {
    }

    public static byte[] allocateBytes(int count)
    {
        try
        {
            // A negative count throws NegativeArraySizeException, which is not caught here.
            return new byte[count];
        }
        catch (OutOfMemoryError e)
        {
            throw new OmrException("Not enough memory to process image.", e);
        }
    }
}
