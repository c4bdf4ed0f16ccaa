/*
 * Lets code written against java.io write into a ByteStream; every call, flush and close included,
 * passes straight to the wrapped stream, so closing the adapter also closes the stream.
 */
package com.aspose.omr.seekable;

import com.aspose.omr.file.ByteStream;

import java.io.OutputStream;

/**
 * A {@link ByteStream} seen as a java.io OutputStream.
 */
public class ByteStreamOutputAdapter extends OutputStream {
    private final ByteStream stream;

    public ByteStreamOutputAdapter(ByteStream stream) {
        this.stream = stream;
    }

    public ByteStream getByteStream() {
        return stream;
    }

    @Override
    public void write(int b) {
        // The cast keeps the low 8 bits of b, as OutputStream.write(int) requires.
        stream.writeByte((byte) b);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        stream.write(buffer, offset, count);
    }

    @Override
    public void flush() {
        stream.flush();
    }

    @Override
    public void close() {
        stream.close();
    }
}
