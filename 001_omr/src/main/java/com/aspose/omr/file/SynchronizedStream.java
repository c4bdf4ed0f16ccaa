/*
 * Forwards every stream call to the wrapped stream while holding this wrapper's monitor, so calls
 * made through the same wrapper never overlap. Each call takes the lock separately, so another
 * thread's call can still land between one thread's seek and its following read. Calls made on the
 * wrapped stream directly do not take this lock.
 */
package com.aspose.omr.file;

/**
 * A stream that lets one thread at a time through to the stream it wraps.
 */
final class SynchronizedStream extends ByteStream {
    private final ByteStream stream;

    SynchronizedStream(ByteStream stream) {
        if (stream == null) {
            throw new IllegalArgumentException("stream");
        }
        this.stream = stream;
    }

    @Override
    public synchronized boolean canRead() {
        return stream.canRead();
    }

    @Override
    public synchronized boolean canSeek() {
        return stream.canSeek();
    }

    @Override
    public synchronized boolean canWrite() {
        return stream.canWrite();
    }

    @Override
    public synchronized long getLength() {
        return stream.getLength();
    }

    @Override
    public synchronized long getPosition() {
        return stream.getPosition();
    }

    @Override
    public synchronized void setPosition(long value) {
        stream.setPosition(value);
    }

    @Override
    public synchronized void setLength(long value) {
        stream.setLength(value);
    }

    @Override
    public synchronized void flush() {
        stream.flush();
    }

    @Override
    public synchronized int read(byte[] buffer, int offset, int count) {
        return stream.read(buffer, offset, count);
    }

    @Override
    public synchronized int readByte() {
        return stream.readByte();
    }

    @Override
    public synchronized long seek(long offset, int origin) {
        return stream.seek(offset, origin);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int count) {
        stream.write(buffer, offset, count);
    }

    @Override
    public synchronized void writeByte(byte value) {
        stream.writeByte(value);
    }

    @Override
    public synchronized void close() {
        // Closes the wrapped stream first, then runs the base close.
        stream.close();
        super.close();
    }
}
