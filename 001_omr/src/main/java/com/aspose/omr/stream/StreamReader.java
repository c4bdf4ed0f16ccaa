/*
 * Reads the whole input stream into a buffer, then lets the subclass parse that buffer through
 * readFrom. Afterwards the buffer is closed and the stream reference is dropped, so each instance
 * can be read only once.
 */
package com.aspose.omr.stream;

import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;

import java.io.InputStream;

/**
 * Abstract reader of a byte stream.
 */
public abstract class StreamReader<T> {
    private InputStream input;

    public StreamReader(InputStream input) {
        this.input = input;
    }

    public abstract T readFrom(ByteStream buffer);

    public T read() {
        ByteBuffer2 inputBuffer = StreamUtils.toBuffer(input);
        try {
            return readFrom(inputBuffer);
        } finally {
            inputBuffer.close();
            input = null;
        }
    }
}
