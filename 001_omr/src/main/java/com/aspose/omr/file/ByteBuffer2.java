/*
 * Keeps a stream's bytes in one array, with a start offset so that a stream can cover a slice of a
 * caller's array. Position and length are stored as absolute array indexes, and every getter and
 * setter subtracts or adds origin, so callers only see offsets from the slice start. Writes go
 * through ensureCapacity, which grows the array only for streams made empty, and they zero-fill
 * any gap left by seeking past the end. Closing clears one flag that checkOpen tests on later
 * access.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.FixedSizeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Stream over a byte array in memory. A stream made on a given array keeps that array: it cannot
 * grow past it, and is written only when made writable. A stream made empty grows as it is
 * written.
 */
public class ByteBuffer2 extends ByteStream {
    /**
     * Replaced by a larger copy when an expandable stream grows, so an array obtained earlier from
     * getBuffer stops seeing later writes.
     */
    private byte[] buffer;
    /**
     * Where the stream's bytes start in buffer.
     */
    private final int origin;
    /**
     * Position and length, counted from buffer[0].
     */
    private int position;
    private int length;
    /**
     * True only for streams made empty. A stream on a caller's array throws FixedSizeException
     * instead of growing.
     */
    private final boolean expandable;
    private final boolean writable;
    private final boolean exposable;
    private boolean open = true;

    public ByteBuffer2() {
        this(0);
    }

    /**
     * Starts with length and position 0; capacity only sizes the first array.
     */
    public ByteBuffer2(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Capacity must be non-negative.");
        }
        buffer = new byte[capacity];
        origin = 0;
        expandable = true;
        writable = true;
        exposable = true;
    }

    public ByteBuffer2(byte[] data) {
        this(data, true);
    }

    public ByteBuffer2(byte[] data, boolean writable) {
        this(data, 0, data.length, writable, false);
    }

    public ByteBuffer2(byte[] data, int index, int count) {
        this(data, index, count, true, false);
    }

    public ByteBuffer2(byte[] data, int index, int count, boolean writable) {
        this(data, index, count, writable, false);
    }

    public ByteBuffer2(byte[] data, int index, int count, boolean writable, boolean publiclyVisible) {
        // The bound is written as a subtraction so that index + count cannot overflow. For
        // example, a 10-byte array with index 4 and count 6 passes, stores length 10, and
        // getLength reports 6.
        if (index < 0 || count < 0 || data.length - index < count) {
            throw new IllegalArgumentException("Offset and length were out of bounds for the array.");
        }
        buffer = data;
        origin = index;
        position = index;
        length = index + count;
        expandable = false;
        this.writable = writable;
        exposable = publiclyVisible;
    }

    /**
     * Reads the whole of an input stream into a new stream, positioned at its start.
     */
    public static ByteBuffer2 fromStream(InputStream input) {
        // A null input gives null rather than an empty stream.
        if (input == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = input.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
            // The result wraps the collected array, so it is writable but cannot grow past the
            // bytes that were read.
            return new ByteBuffer2(out.toByteArray());
        } catch (IOException e) {
            throw new IoException(e.getMessage(), e);
        }
    }

    private void checkOpen() {
        if (!open) {
            throw new IllegalStateException("Cannot access a closed Stream.");
        }
    }

    private void checkWritable() {
        checkOpen();
        if (!writable) {
            throw new FixedSizeException("Stream does not support writing.");
        }
    }

    @Override
    public boolean canRead() {
        return open;
    }

    @Override
    public boolean canSeek() {
        return open;
    }

    @Override
    public boolean canWrite() {
        return open && writable;
    }

    @Override
    public long getLength() {
        checkOpen();
        return length - origin;
    }

    @Override
    public long getPosition() {
        checkOpen();
        return position - origin;
    }

    @Override
    public void setPosition(long value) {
        checkOpen();
        // The upper bound keeps origin + value within int. Positions past the length are allowed:
        // reads there return nothing, and a later write zero-fills the gap.
        if (value < 0 || value > Integer.MAX_VALUE - origin) {
            throw new IllegalArgumentException("Position is out of range.");
        }
        position = origin + (int) value;
    }

    public int getCapacity() {
        return buffer.length - origin;
    }

    /**
     * Grows the array to hold at least capacity bytes from its start.
     */
    private void ensureCapacity(int capacity) {
        // capacity is an absolute index that includes origin.
        if (capacity > buffer.length) {
            if (!expandable) {
                throw new FixedSizeException("Memory stream is not expandable.");
            }
            // Grows to the largest of the need, 256, and double the array. A 100-byte array
            // needing 150 becomes 256, and a 300-byte array needing 310 becomes 600.
            buffer = Arrays.copyOf(buffer, Math.max(capacity, Math.max(256, buffer.length * 2)));
        }
    }

    @Override
    public void setLength(long value) {
        checkWritable();
        if (value < 0 || value > Integer.MAX_VALUE - origin) {
            throw new IllegalArgumentException("Length is out of range.");
        }
        int newLength = origin + (int) value;
        ensureCapacity(newLength);
        // Bytes uncovered by growing may hold old data from an earlier shrink or from a caller's
        // array, so they are zeroed.
        if (newLength > length) {
            Arrays.fill(buffer, length, newLength, (byte) 0);
        }
        length = newLength;
        position = Math.min(position, newLength);
    }

    @Override
    public long seek(long offset, int origin) {
        checkOpen();
        // The parameter origin names the seek base and hides the field, hence this.origin for the
        // stream start. Any base other than BEGIN or CURRENT counts from the end.
        long base = origin == SeekOrigin.BEGIN ? this.origin : origin == SeekOrigin.CURRENT ? position : length;
        long target = base + offset;
        // Only moving before the start is refused; seeking past the end is allowed.
        if (target < this.origin) {
            throw new IoException("An attempt was made to move the position before the beginning of the stream.");
        }
        position = (int) target;
        return position - this.origin;
    }

    /**
     * Moves to offset from the start of the stream.
     */
    public long rewind(long offset) {
        return seek(offset, SeekOrigin.BEGIN);
    }

    @Override
    public void flush() {
    }

    @Override
    public int read(byte[] array, int offset, int count) {
        checkOpen();
        // When position is past the length this is negative, and the read returns 0.
        int n = Math.min(count, length - position);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(buffer, position, array, offset, n);
        position += n;
        return n;
    }

    public int readInto(byte[] array, int offset, int count) {
        return read(array, offset, count);
    }

    @Override
    public int readByte() {
        checkOpen();
        // Masking returns bytes as 0 to 255, leaving -1 to mean the end.
        return position < length ? buffer[position++] & 0xff : -1;
    }

    @Override
    public void write(byte[] array, int offset, int count) {
        checkWritable();
        int end = position + count;
        ensureCapacity(end);
        // Seeking past the end left a gap. It is zeroed so it cannot show old array contents.
        if (position > length) {
            Arrays.fill(buffer, length, position, (byte) 0);
        }
        System.arraycopy(array, offset, buffer, position, count);
        position = end;
        // Writing inside the existing bytes overwrites them without shrinking the length.
        length = Math.max(length, end);
    }

    public void write(byte[] array) {
        write(array, 0, array.length);
    }

    @Override
    public void writeByte(byte value) {
        checkWritable();
        ensureCapacity(position + 1);
        if (position > length) {
            Arrays.fill(buffer, length, position, (byte) 0);
        }
        buffer[position++] = value;
        length = Math.max(length, position);
    }

    /**
     * A copy of the stream's bytes, whatever the position.
     */
    public byte[] toArray() {
        return Arrays.copyOfRange(buffer, origin, length);
    }

    public byte[] toByteArray() {
        return toArray();
    }

    /**
     * The array the stream works on; only for streams made empty or made publicly visible.
     */
    public byte[] getBuffer() {
        if (!exposable) {
            throw new IllegalStateException("MemoryStream's internal buffer cannot be accessed.");
        }
        // This is the array itself; the stream's bytes run from origin to the length, not from
        // index 0.
        return buffer;
    }

    /**
     * Writes the stream's bytes to another stream.
     */
    public void writeTo(ByteStream target) {
        checkOpen();
        // Ignores the current position and leaves it unchanged.
        target.write(buffer, origin, length - origin);
    }

    @Override
    public void close() {
        // Afterwards checkOpen throws IllegalStateException, and canRead, canSeek and canWrite
        // report false.
        open = false;
        super.close();
    }
}
