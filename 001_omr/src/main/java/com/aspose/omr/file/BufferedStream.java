/*
 * Adds one byte array in front of another ByteStream, used either as a read-ahead cache or as a
 * write-behind cache. readPos and readLen mark unread bytes already fetched from the wrapped
 * stream, and writePos counts bytes not yet written to it. Write paths first drop cached read
 * data, and read paths first flush pending writes. While read data is cached the wrapped stream
 * sits readLen - readPos bytes ahead of the logical position, so seek, flush and position changes
 * move it back. Disposing flushes, closes and nulls the wrapped stream, after which most
 * operations throw ObjectDisposedException through ensureOpen.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.internal.ObjectDisposedException;

public final class BufferedStream extends ByteStream {
    private static final int DEFAULT_BUFFER_SIZE = 4096;

    /**
     * Null after disposal, which each operation checks before calling ensureOpen.
     */
    private ByteStream stream;

    /**
     * Allocated at bufferSize bytes on the first buffered read or write, and shared by both modes.
     */
    private byte[] buffer;

    // Ensure the read buffer is valid from [readPos, readLen()[
    private int readPos;
    /**
     * Count of valid bytes from the last fill; it is 0 when nothing is cached or the wrapped
     * stream was at its end.
     */
    private int readLen;

    // Ensure the write buffer is valid from [0 ... writePos[
    private int writePos;

    /**
     * Reads and writes of at least this many bytes skip the buffer.
     */
    private int bufferSize;

    /**
     * After disposal the capability checks return false instead of throwing.
     */
    @Override
    public boolean canRead() {
        if (stream != null) {
            return stream.canRead();
        } else {
            return false;
        }
    }

    @Override
    public boolean canWrite() {
        if (stream != null) {
            return stream.canWrite();
        } else {
            return false;
        }
    }

    @Override
    public boolean canSeek() {
        if (stream != null) {
            return stream.canSeek();
        } else {
            return false;
        }
    }

    @Override
    public long getLength() {
        if (stream == null) {
            // ensureOpen always throws, so the code below runs only on an open stream.
            ensureOpen();
        }
        if (writePos > 0) {
            // Pending writes go out first so the reported length includes them.
            flushWriteBuffer();
        }

        return stream.getLength();
    }

    @Override
    public long getPosition() {
        if (stream == null) {
            ensureOpen();
        }
        if (!stream.canSeek()) {
            throwSeekNotSupported();
        }

        // The wrapped stream is ahead by the unread cached bytes and behind by the pending ones.
        // For example, wrapped at 4096 with readLen 4096 and readPos 100 gives 100.
        return stream.getPosition() + (readPos - readLen + writePos);
    }

    @Override
    public void setLength(long value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "value must be positive");
        }
        if (stream == null) {
            ensureOpen();
        }
        if (!stream.canSeek()) {
            throwSeekNotSupported();
        }
        if (writePos > 0) {
            flushWriteBuffer();
        }

        // Drops read-ahead before the wrapped stream's length is changed.
        if (readPos < readLen) {
            discardReadBuffer();
        }
        // Both counters end at zero so no cached bytes survive the length change.
        readPos = 0;
        readLen = 0;
        stream.setLength(value);
    }

    private BufferedStream() {
        super();
    }

    public BufferedStream(ByteStream stream) {
        this(stream, DEFAULT_BUFFER_SIZE);
    }

    public BufferedStream(ByteStream stream, int bufferSize) {
        this();

        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (bufferSize <= 0) {
            throw new ArgumentOutOfRangeException("bufferSize", "value must be positive");
        }

        this.stream = stream;
        this.bufferSize = bufferSize;
        // A wrapped stream that can neither read nor write is rejected as closed.
        if (!this.stream.canRead() && !this.stream.canWrite()) {
            ensureOpen();
        }
    }

    @Override
    protected void disposeAsyncHandle(boolean disposing) {
        // Only a disposing call with a live stream flushes and closes it, while the outer finally
        // nulls stream and buffer and calls the base in every case, even if flush or close throws.
        try {
            if (!disposing) {
                return;
            }
            if (stream == null) {
                return;
            }

            try {
                flush();
            } finally {
                // Always close the wrapped stream.
                stream.close();
            }
        } finally {
            stream = null;
            buffer = null;
            // Call base.Dispose after we have freed all resources.
            super.disposeAsyncHandle(disposing);
        }
    }

    @Override
    public void flush() {
        if (stream == null) {
            ensureOpen();
        }

        // Pending writes go out; unread buffered data is dropped by moving
        // the wrapped stream back to the logical position.
        if (writePos > 0) {
            flushWriteBuffer();
        } else if (readPos < readLen && stream.canSeek()) {
            discardReadBuffer();
        }
        // After a flush nothing is cached for reading and nothing is pending.
        readPos = 0;
        readLen = 0;
    }

    /**
     * readPos - readLen is zero or negative, so the relative seek (origin 1) moves the wrapped
     * stream back over bytes fetched but not consumed. With readPos 10 and readLen 50 it seeks by
     * -40.
     */
    private void discardReadBuffer() {
        if (readPos - readLen != 0) {
            stream.seek(readPos - readLen, 1);
        }
        readPos = 0;
        readLen = 0;
    }

    /**
     * Writes the pending bytes, resets writePos, and then flushes the wrapped stream too.
     */
    private void flushWriteBuffer() {
        stream.write(buffer, 0, writePos);
        writePos = 0;
        stream.flush();
    }

    @Override
    public int read(@com.aspose.omr.annotations.OutParam @com.aspose.omr.annotations.ArrayParam byte[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }

        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "value must be positive");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "value must be positive");
        }
        if (array.length - offset < count) {
            throw new ArgumentException("array.Length - offset < count");
        }

        if (stream == null) {
            ensureOpen();
        }

        // n is the number of cached bytes still unread.
        int n = readLen - readPos;
        if (n == 0) {
            if (!stream.canRead()) {
                throwReadNotSupported();
            }
            if (writePos > 0) {
                flushWriteBuffer();
            }
            // Large reads bypass the buffer.
            if (count >= bufferSize) {
                n = stream.read(array, offset, count);
                readPos = 0;
                readLen = 0;
                return n;
            }
            if (buffer == null) {
                buffer = new byte[bufferSize];
            }
            n = stream.read(buffer, 0, bufferSize);
            // At end of stream it returns 0 and leaves the cache empty.
            if (n == 0) {
                return 0;
            }
            readPos = 0;
            readLen = n;
        }
        // At most count bytes come from the cache, so with 300 cached and count 100 the cache
        // keeps 200.
        if (n > count) {
            n = count;
        }
        ArrayBase.copyRange(buffer, readPos, array, offset, n);
        readPos += n;

        // Read the remainder directly from the wrapped stream.
        if (n < count) {
            // The remainder may come back short, so the total can be under count, and the cache is
            // now empty.
            n += stream.read(array, offset + n, count - n);
            readPos = 0;
            readLen = 0;
        }
        return n;
    }

    @Override
    public int readByte() {
        if (stream == null) {
            ensureOpen();
        }

        // No buffered data and the stream cannot be read: throw
        if (readLen == 0 && !stream.canRead()) {
            throwReadNotSupported();
        }

        // When the cache is used up, pending writes go out before the refill so the read starts at
        // the right position.
        if (readPos == readLen) {
            if (writePos > 0) {
                flushWriteBuffer();
            }
            if (buffer == null) {
                buffer = new byte[bufferSize];
            }
            readLen = stream.read(buffer, 0, bufferSize);
            readPos = 0;
        }
        // An empty refill means end of stream and returns -1, and otherwise the byte is masked to
        // the range 0 to 255.
        if (readPos == readLen) {
            return -1;
        }
        return buffer[readPos++] & 0xff;
    }

    @Override
    public void write(byte[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "value must be positive");
        }
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "value must be positive");
        }
        if (array.length - offset < count) {
            throw new ArgumentException("array.Length - offset < count");
        }

        if (stream == null) {
            ensureOpen();
        }

        // If we have no buffered writes, make sure the stream can be written
        // and drop any buffered read data.
        if (writePos == 0) {
            if (!stream.canWrite()) {
                throwWriteNotSupported();
            }
            if (readPos < readLen) {
                discardReadBuffer();
            } else {
                readPos = 0;
                readLen = 0;
            }
        }

        if (writePos > 0) {
            // The pending buffer is topped up first. With bufferSize 4096, writePos 4000 and count
            // 200, it copies 96 bytes, writes the full buffer, and the remaining 104 bytes start a
            // new pending buffer below.
            int n = bufferSize - writePos;
            if (n > 0) {
                if (n > count) {
                    n = count;
                }
                ArrayBase.copyRange(array, offset, buffer, writePos, n);
                writePos += n;
                if (count == n) {
                    return;
                }
                offset += n;
                count -= n;
            }
            // The buffer is full here, whether it was just filled or was already full on entry.
            stream.write(buffer, 0, writePos);
            writePos = 0;
        }
        // Data at least bufferSize long goes straight to the wrapped stream, and smaller data
        // starts a fresh pending buffer.
        if (count >= bufferSize) {
            stream.write(array, offset, count);
        } else if (count == 0) {
            return; // Don't allocate a buffer then call memcpy for 0 bytes.
        } else {
            if (buffer == null) {
                buffer = new byte[bufferSize];
            }
            ArrayBase.copyRange(array, offset, buffer, 0, count);
            writePos = count;
        }
    }

    @Override
    public void writeByte(byte value) {
        if (stream == null) {
            ensureOpen();
        }

        // If we have no buffered writes, allocate a new buffer and
        // make sure the stream can be written.
        if (writePos == 0) {
            if (!stream.canWrite()) {
                throwWriteNotSupported();
            }
            if (readPos < readLen) {
                discardReadBuffer();
            } else {
                readPos = 0;
                readLen = 0;
            }
            if (buffer == null) {
                buffer = new byte[bufferSize];
            }
        }
        // A full buffer is written out before the byte is stored, so writePos never exceeds
        // bufferSize.
        if (writePos == bufferSize) {
            flushWriteBuffer();
        }
        buffer[writePos++] = value;
    }

    @Override
    public long seek(long offset, int origin) {
        if (stream == null) {
            ensureOpen();
        }
        if (!stream.canSeek()) {
            throwSeekNotSupported();
        }
        // Flush our write buffer first, so we don't waste it.
        if (writePos > 0) {
            flushWriteBuffer();
        } else if (origin == 1 /* from current position */) {
            // A relative offset counts from the logical position, but the wrapped stream is ahead
            // by the unread bytes, so those are subtracted. With readLen 50, readPos 10 and offset
            // 5, the wrapped stream is asked for -35.
            offset -= readLen - readPos;
        }

        // Keep buffered read data if the new position still falls inside it.
        long oldPos = stream.getPosition() + readPos - readLen;
        long currentPos = stream.seek(offset, origin);

        if (readLen > 0) {
            // Same logical position: unread bytes are moved to the front of the buffer, and the
            // wrapped stream is moved forward again past them because the seek has just moved it
            // back.
            if (oldPos == currentPos) {
                if (readPos > 0) {
                    ArrayBase.copyRange(buffer, readPos, buffer, 0, readLen - readPos);
                    readLen -= readPos;
                    readPos = 0;
                }
                if (readLen > 0) {
                    stream.seek(readLen, 1);
                }
            } else {
                // The target lies inside the cached window, so the bytes from it onward are kept.
                // Example: oldPos 100, readPos 10 and readLen 50 cover positions 90 to 139.
                // Seeking to 120 gives diff 20, keeps bytes from index 30, and leaves readLen 20.
                if (oldPos - readPos < currentPos && currentPos < oldPos + readLen - readPos) {
                    int diff = (int) (currentPos - oldPos);
                    ArrayBase.copyRange(buffer, readPos + diff, buffer, 0, readLen - (readPos + diff));
                    readLen -= readPos + diff;
                    readPos = 0;
                    if (readLen > 0) {
                        stream.seek(readLen, 1);
                    }
                } else {
                    // The target lies outside the cache, so the cache is dropped.
                    readPos = 0;
                    readLen = 0;
                }
            }
        }

        return currentPos;
    }

    @Override
    public void setPosition(long value) {
        if (value < 0) {
            throw new ArgumentOutOfRangeException("value", "value must be positive");
        }
        if (stream == null) {
            ensureOpen();
        }
        if (!stream.canSeek()) {
            throwSeekNotSupported();
        }
        // The cache is emptied before the absolute move, because any cached bytes would not match
        // the new position.
        if (writePos > 0) {
            flushWriteBuffer();
        } else if (readPos < readLen) {
            discardReadBuffer();
        }
        readPos = 0;
        readLen = 0;
        stream.setPosition(value);
    }

    /**
     * Always throws; it is called when stream is null, or by the constructor when the wrapped
     * stream can neither read nor write.
     */
    private void ensureOpen() {
        throw new ObjectDisposedException("stream", "Stream is closed");
    }

    /**
     * These helpers throw FixedSizeException when the wrapped stream lacks the needed capability.
     */
    private void throwSeekNotSupported() {
        throw new FixedSizeException("Seek not supported");
    }

    private void throwReadNotSupported() {
        throw new FixedSizeException("Read not supported");
    }

    private void throwWriteNotSupported() {
        throw new FixedSizeException("Write not supported");
    }
}
