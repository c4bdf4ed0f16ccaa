/*
 * Keeps the bytes in data, with length marking the written end and position serving as the shared
 * cursor for read, write and seek. data can be larger than length; only the first length bytes
 * count.
 */
package com.aspose.omr.internal;

import java.util.Arrays;

/**
 * A stream over a growable byte array.
 */
public class MemoryStream extends CodecFactory {
    private byte[] data;
    private int length;
    private int position;

    public MemoryStream() {
        this(256);
    }

    public MemoryStream(int capacity) {
        if (capacity < 0) {
            throw new ArgumentOutOfRangeException("capacity");
        }
        data = new byte[capacity];
    }

    public MemoryStream(byte[] buffer) {
        // Copies the caller's array, so later changes on either side are not shared; the position
        // starts at 0.
        data = buffer.clone();
        length = buffer.length;
    }

    public int read(byte[] buffer, int offset, int count) {
        // Clamped at 0, so a position sought past length reads nothing.
        int n = Math.max(0, Math.min(count, length - position));
        System.arraycopy(data, position, buffer, offset, n);
        position += n;
        return n;
    }

    public void write(byte[] buffer, int offset, int count) {
        if (position + count > data.length) {
            // Grows to double the size or to exactly what is needed, whichever is larger: capacity
            // 256, position 250 and count 10 give 512.
            data = Arrays.copyOf(data, Math.max(position + count, data.length * 2));
        }
        System.arraycopy(buffer, offset, data, position, count);
        position += count;
        // A gap left by seeking past length and then writing reads back as zeros.
        length = Math.max(length, position);
    }

    public boolean canRead() {
        return true;
    }

    public boolean canWrite() {
        return true;
    }

    public boolean canSeek() {
        return true;
    }

    public long getLength() {
        return length;
    }

    public long getPosition() {
        return position;
    }

    public void seek(long newPosition) {
        if (newPosition < 0 || newPosition > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("position");
        }
        position = (int) newPosition;
    }

    /**
     * The bytes written, from the start, whatever the position.
     */
    public byte[] toByteArray() {
        return Arrays.copyOf(data, length);
    }
}
