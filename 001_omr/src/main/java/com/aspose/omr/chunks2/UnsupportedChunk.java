/*
 * Any write fails with NotSupportedException inside toBytes, before writeTo has put a single byte
 * on the stream.
 */
package com.aspose.omr.chunks2;

import com.aspose.omr.internal.NotSupportedException;

public class UnsupportedChunk extends Chunk {
    @Override
    protected byte[] toBytes() {
        throw new NotSupportedException();
    }
}
