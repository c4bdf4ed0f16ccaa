package com.aspose.omr.binary;

import com.aspose.omr.file.ByteStream;

/**
 * A stream whose data is known to be in big-endian byte order.
 */
public class BigEndianStream extends DelegatingStream {
    public BigEndianStream(ByteStream stream) {
        super(stream);
    }
}
