/*
 * Wraps a ByteStream and forwards every call to it, while keeping its own cursor and end in the
 * delegate's absolute offsets, counted from a base taken at construction. The position, length and
 * capability getters report the delegate's own values, and only getSize reads the tracked fields.
 * Reads, writes, seeks and setLength update the tracked fields before they forward. setPosition
 * forwards without touching them, so the tracked cursor follows only the traffic that goes through
 * the other methods.
 */
package com.aspose.omr;

import com.aspose.omr.file.ByteStream;

class BoundedStream extends ByteStream {
    private ByteStream delegate;

    ByteStream getDelegate() {
        return delegate;
    }

    /**
     * All three start from the delegate: origin and position take its position at construction,
     * and length takes its total length.
     */
    private long length;
    private long position;
    private long origin;

    //----- <Construction>

    public BoundedStream(ByteStream delegate) {
        this.delegate = delegate;
        origin = position = delegate.getPosition();
        length = delegate.getLength();
    }

    //----- </Construction>

    //----- <Properties>

    @Override
    public boolean canRead() {
        return delegate.canRead();
    }

    @Override
    public boolean canSeek() {
        return delegate.canSeek();
    }

    @Override
    public boolean canWrite() {
        return delegate.canWrite();
    }

    @Override
    public long getLength() {
        return delegate.getLength();
    }

    /**
     * Counts the bytes between the construction base and the tracked end, so a delegate of length
     * 100 wrapped at position 30 gives 70.
     */
    long getSize() {
        return length - origin;
    }

    @Override
    public long getPosition() {
        return delegate.getPosition();
    }

    @Override
    public void setPosition(long value) {
        delegate.setPosition(value);
    }

    //----- </Properties>

    //----- <Methods>

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        // The tracked cursor advances by count, capped at the bytes left before the tracked end,
        // yet the delegate still gets the full request and its count is returned unchanged.
        long n = length - position;
        if (n > count) {
            n = count;
        }
        if (n > 0) {
            position += n;
        }
        return delegate.read(buffer, offset, count);
    }

    @Override
    public int readByte() {
        // Counting stops at the tracked end, but the delegate is read either way.
        if (position < length) {
            position++;
        }
        return delegate.readByte();
    }

    @Override
    public long seek(long offset, int origin) {
        // The int parameter picks the mode: 0 counts from the base, 1 from the tracked cursor and
        // 2 from the tracked end. It hides the field, hence this.origin. A target before the base,
        // or an unknown mode, leaves the tracked cursor where it was, and the delegate's result is
        // returned in every case.
        switch (origin) {
            case 0:
                long tempPosition = this.origin + (int) offset;
                if (offset >= 0 && tempPosition >= this.origin) {
                    position = tempPosition;
                }
                break;

            case 1:
                tempPosition = position + (int) offset;
                if (position + offset >= this.origin && tempPosition >= this.origin) {
                    position = tempPosition;
                }
                break;

            case 2:
                tempPosition = length + (int) offset;

                if (length + offset >= this.origin && tempPosition >= this.origin) {
                    position = tempPosition;
                }
                break;

            default:
                break;
        }
        return delegate.seek(offset, origin);

    }

    @Override
    public void setLength(long value) {
        // The new end is taken relative to the base, so base 30 and value 20 give a tracked end of
        // 50, while the delegate receives 20 as is.
        length = origin + (int) value;
        delegate.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        long i = position + count;
        // Check for overflow
        if (i >= 0) {
            // Writes past the tracked end extend it: cursor 40, end 50 and count 20 give i = 60,
            // so both become 60.
            if (i > length) {
                length = i;
            }
            position = i;
        }
        delegate.write(buffer, offset, count);
    }

    @Override
    public void writeByte(byte value) {
        // A cursor of 50 at an end of 50 moves the end to 51, and the cursor then also becomes 51.
        if (position >= length) {
            length = position + 1;
        }
        position++;

        delegate.writeByte(value);
    }

    //----- </Methods>
}
