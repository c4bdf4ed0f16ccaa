/*
 * Base for stream wrappers: every read, write, seek, length and position call goes unchanged to
 * the wrapped ByteStream, so a subclass overrides only the calls it needs to change. The position
 * is the wrapped stream's own and is not tracked here.
 */
package com.aspose.omr.binary;

import com.aspose.omr.file.ByteStream;

/**
 * A stream that passes every operation on to the stream it wraps.
 */
abstract class DelegatingStream extends ByteStream {
    private final ByteStream stream;

    DelegatingStream(ByteStream stream) {
        // A null stream is refused at construction, so no forwarding call needs a null check of
        // its own.
        if (stream == null) {
            throw new IllegalArgumentException("stream");
        }
        this.stream = stream;
    }

    public ByteStream getBaseStream() {
        return stream;
    }

    @Override
    public boolean canRead() {
        return stream.canRead();
    }

    @Override
    public boolean canSeek() {
        return stream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return stream.canWrite();
    }

    @Override
    public long getLength() {
        return stream.getLength();
    }

    @Override
    public long getPosition() {
        return stream.getPosition();
    }

    @Override
    public void setPosition(long value) {
        stream.setPosition(value);
    }

    @Override
    public void setLength(long value) {
        stream.setLength(value);
    }

    @Override
    public void flush() {
        stream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return stream.read(buffer, offset, count);
    }

    @Override
    public int readByte() {
        return stream.readByte();
    }

    @Override
    public long seek(long offset, int origin) {
        return stream.seek(offset, origin);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        stream.write(buffer, offset, count);
    }

    @Override
    public void writeByte(byte value) {
        stream.writeByte(value);
    }

    @Override
    public void close() {
        // Closing the wrapper also closes the wrapped stream, before the base close runs. A caller
        // that must keep the inner stream open should not close the wrapper.
        stream.close();
        super.close();
    }
}
