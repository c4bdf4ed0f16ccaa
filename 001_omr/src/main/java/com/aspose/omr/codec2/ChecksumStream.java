/*
 * Wraps another byte stream so every byte read or written through it is fed to a running CRC-32,
 * and can cap reads at an expected length. Reads and writes pass straight to the base stream, and
 * the bytes that moved go into one shared Crc32, whose byte count also serves as the position and
 * as the processed count. Seeking and resizing are refused. Closing also closes the base stream
 * unless leaveOpen is set.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.file.ByteStream;

class ChecksumStream extends ByteStream {
    // Marks that the length is taken from the base stream.
    private static final long NO_LENGTH = -99;
    private final Crc32 crc;
    private final ByteStream baseStream;
    /**
     * Public constructors reject negative lengths, so a real cap never equals the sentinel.
     */
    private long length = NO_LENGTH;
    private boolean leaveOpen;

    public ChecksumStream(ByteStream baseStream) {
        // The single-argument form keeps the base stream open on close and sets no length cap.
        this(true, NO_LENGTH, baseStream);
    }

    public ChecksumStream(ByteStream baseStream, boolean leaveOpen) {
        this(leaveOpen, NO_LENGTH, baseStream);
    }

    public ChecksumStream(ByteStream baseStream, long expectedLength) {
        this(true, expectedLength, baseStream);
        // The check runs after the private constructor has stored the value, so only non-negative
        // caps survive; a cap of zero makes every read return 0 at once.
        if (expectedLength < 0) {
            throw new ArgumentException("length");
        }
    }

    public ChecksumStream(ByteStream baseStream, long expectedLength, boolean leaveOpen) {
        this(leaveOpen, expectedLength, baseStream);
        if (expectedLength < 0) {
            throw new ArgumentException("length");
        }
    }

    private ChecksumStream(boolean leaveOpen, long expectedLength, ByteStream baseStream) {
        this.baseStream = baseStream;
        crc = new Crc32();
        this.length = expectedLength;
        this.leaveOpen = leaveOpen;
    }

    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return baseStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }

    public final int getCrc() {
        return crc.getValue();
    }

    public final boolean isLeaveOpen() {
        return leaveOpen;
    }

    public final void setLeaveOpen(boolean value) {
        leaveOpen = value;
    }

    @Override
    public long getLength() {
        if (length == NO_LENGTH) {
            return baseStream.getLength();
        }
        return length;
    }

    @Override
    public long getPosition() {
        // Counts both read and written bytes, since read and write feed the same Crc32.
        return crc.getBytesRead();
    }

    @Override
    public void setLength(long x) {
        throw new NotSupportedException();
    }

    public final long getBytesProcessed() {
        return crc.getBytesRead();
    }

    @Override
    public void close() {
        super.close();
        if (!leaveOpen) {
            baseStream.close();
        }
    }

    @Override
    public void flush() {
        baseStream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        int elementsToRead = count;
        if (length != NO_LENGTH) {
            if (crc.getBytesRead() >= length) {
                return 0;
            }
            // Example: a cap of 10 with 7 bytes already counted and count 8 gives actuallyLeft 3,
            // so only 3 bytes are asked of the base stream; once 10 are counted, read returns 0.
            long actuallyLeft = length - crc.getBytesRead();
            if (actuallyLeft < count) {
                elementsToRead = (int) actuallyLeft;
            }
        }
        int result = baseStream.read(buffer, offset, elementsToRead);
        // Only bytes actually returned are checksummed; a zero or negative result leaves the CRC
        // and the position unchanged.
        if (result > 0) {
            crc.update(buffer, offset, result);
        }
        return result;
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotSupportedException();
    }

    @Override
    public void setPosition(long x) {
        throw new NotSupportedException();
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (count > 0) {
            // The CRC is updated before the base write, so the bytes are counted even if that
            // write then fails.
            crc.update(buffer, offset, count);
        }
        baseStream.write(buffer, offset, count);
    }


}
