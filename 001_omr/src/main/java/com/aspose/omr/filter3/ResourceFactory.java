/*
 * Contract for creating RefCountedStream resources from a ByteStream, with or without a boolean
 * flag, and for releasing them.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.RefCountedStream;

public interface ResourceFactory
{
    RefCountedStream createResource(final ByteStream stream, final boolean flag);
    
    RefCountedStream createResource(final ByteStream stream);
    
    void release(final RefCountedStream resource);
}
