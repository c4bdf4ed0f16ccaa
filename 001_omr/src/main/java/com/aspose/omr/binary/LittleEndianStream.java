package com.aspose.omr.binary;

import com.aspose.omr.file.ByteStream;

/**
 * A stream whose data is known to be in little-endian byte order.
 */
public class LittleEndianStream extends DelegatingStream {
    public LittleEndianStream(ByteStream stream) {
        super(stream);
    }
}
