/*
 * Wraps a java.io OutputStream so it can go where a ByteStream is expected, for writing in a
 * single forward pass. Writes, flush and close forward to the target, with each IOException
 * rethrown as IoException, and position counts the bytes written. Every read, seek or length call
 * throws FixedSizeException, so callers must check canRead and canSeek first.
 */
package com.aspose.omr.seekable;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.file.IoException;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A java.io OutputStream seen as a write-only, forward-only {@link ByteStream}.
 */
public class OutputStreamAdapter extends ByteStream {
    private final OutputStream target;
    /**
     * Counts only bytes passed through this adapter; it starts at 0 whatever the target already
     * holds.
     */
    private long position;

    public OutputStreamAdapter(OutputStream target) {
        this.target = target;
    }

    @Override
    public boolean canRead() {
        return false;
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        return true;
    }

    @Override
    public long getLength() {
        throw new FixedSizeException("Stream does not support seeking.");
    }

    /**
     * The number of bytes written so far.
     */
    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public void setPosition(long value) {
        throw new FixedSizeException("Stream does not support seeking.");
    }

    @Override
    public void setLength(long value) {
        throw new FixedSizeException("Stream does not support seeking.");
    }

    @Override
    public long seek(long offset, int origin) {
        throw new FixedSizeException("Stream does not support seeking.");
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new FixedSizeException("Stream does not support reading.");
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        try {
            target.write(buffer, offset, count);
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
        // Advanced only after the target write returns, so a failed write leaves the count
        // unchanged.
        position += count;
    }

    @Override
    public void flush() {
        try {
            target.flush();
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
    }

    @Override
    public void close() {
        try {
            target.close();
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        } finally {
            // Runs even when closing the target throws, so the ByteStream side is closed either
            // way.
            super.close();
        }
    }
}
