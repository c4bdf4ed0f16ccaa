/*
 * Reads JPEG bytes through a 4096-byte window over a PositionedStream whose lock object it shares.
 * Each refill locks on that object, seeks to the absolute offset just past the previous window,
 * reads, and seeks back to that window start. This keeps the reader's own cursor (position and
 * remaining inside currentBuffer) apart from the stream's position. The byte readers, skipBytes
 * and readMarker all refill through hasMoreData, while read copies only from the current window.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.filter3.Supplier;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.jpeg5.JpegMarker;

class BufferedJpegReader implements Supplier {
    private static final int BUFFER_SIZE = 4096;

    private final Object lock = new Object();

    public final PositionedStream source;

    /**
     * Absolute stream offset of the first byte in the current window. fillBuffer advances it by
     * the previous window's length.
     */
    private int streamStart;
    private boolean atMarker;
    private int pendingByte;
    private int markPosition;
    private byte[] buffer;
    private byte[] currentBuffer;
    private int position;
    /**
     * Bytes left in the current window after position; zero makes the next read refill.
     */
    protected int remaining;
    private byte lastMarker;
    /**
     * Length of the last chunk read, used to step streamStart forward on the next refill. It is
     * zero before the first fill and after reset.
     */
    private int bytesLoaded;
    private byte lastPrefix;

    public BufferedJpegReader(PositionedStream input) {

        streamStart = 0;
        markPosition = 0;
        bytesLoaded = 0;
        // Only records the starting offset under the stream's lock; no data is read until the
        // first refill.
        synchronized (input.get()) {
            this.source = input;
            streamStart = (int) input.getPosition();
            markPosition = streamStart;
        }

        lastPrefix = 0;
        lastMarker = 0;

        buffer = new byte[BUFFER_SIZE];
    }

    @Override
    public final Object get() {
        // Exposes the object that refills synchronise on: the stream's own lock when a stream is
        // present.
        return this.source != null ? this.source.get() : this.lock;
    }

    public final int getPosition() {

        return this.position;
    }

    public final void setPosition(int value) {

        this.position = value;
    }

    public final int getStreamPosition() {

        // Absolute offset of the next byte; for example, streamStart 8192 with position 10 gives
        // 8202.
        return (position + this.streamStart);
    }

    public final boolean isAtMarker() {

        return this.atMarker;
    }

    public final void setAtMarker(boolean value) {

        this.atMarker = value;
    }

    public final int getPendingByte() {

        return this.pendingByte;
    }

    public final void setPendingByte(int value) {

        this.pendingByte = value;
    }

    // Internal methods

    public final void skipBytes(int count) {

        // Crosses window boundaries by dropping what is left and refilling. For example, remaining
        // 10 and count 4100 leave count 4090; after a full 4096-byte refill, position becomes 4090
        // and remaining 6. If the data ends first, it stops with the window empty.
        if (count > 0) {
            while (count > remaining) {
                count -= remaining;

                if (!fillBuffer()) {
                    return;
                }
            }
        }
        position += count;
        remaining -= count;
    }

    public final boolean hasMoreData() {

        // Refills only when the window is used up; false means the end of the stream.
        return ((remaining != 0) || fillBuffer());
    }

    public boolean fillBuffer() {
        synchronized (this.source.get()) {
            // streamStart moves first, so the read continues directly after the previous window.
            this.streamStart = this.streamStart + this.bytesLoaded;
            this.source.setPosition(streamStart);
            long streamPosition = this.source.getPosition();
            this.bytesLoaded = this.source.readInto(this.buffer, 0, BUFFER_SIZE);
            // Seeks the stream back to the window start, undoing the advance made by readInto.
            this.source.setPosition(streamPosition);
        }
        // A count of zero or less means end of data: the window is emptied and callers see false.
        if (this.bytesLoaded <= 0) {
            this.remaining = 0;

            return false;
        }
        setBuffer(this.buffer, this.bytesLoaded);

        return true;
    }

    protected final void setBuffer(byte[] value, int count) {
        currentBuffer = value;
        remaining = count;
        position = 0;
    }

    // Internal methods

    public final boolean readUInt16(int[] count) {

        // Big-endian, result in count[0]: 0x01 then 0x2C gives 300. If only one byte is left, it
        // returns false with count[0] holding just the shifted high byte.
        if(!hasMoreData()) {
            count[0] = 0;
            return false;
        }
        this.remaining--;
        count[0] = (this.currentBuffer[this.position] & 255) << 8;
        this.position++;
        if (!hasMoreData()) {
            return false;
        }
        this.remaining--;
        count[0] += this.currentBuffer[this.position] & 255;
        this.position++;
        return true;

    }

    public final boolean readUInt8(int[] count) {

        // Yields 0..255 in count[0], or 0 and false at end of data.
        if(!hasMoreData()) {
            count[0] = 0;
            return false;
        }
        this.remaining--;
        count[0] = this.currentBuffer[this.position] & 255;
        this.position++;
        return true;
    }

    public final int read(byte[] buf, int offset, int count) {

    // Copies at most what remains in the current window and never refills. It can return fewer
    // bytes than asked, and 0 once the window is used up.
    int num = count;
    if (num > this.remaining)
    {
        num = this.remaining;
    }
            if (num == 0) {
                return 0;
            }
            System.arraycopy(this.currentBuffer, this.position, buf, offset, num);
            this.position += num;
            this.remaining -= num;
            return num;
    }

    public final byte readMarker() {
        // A byte stored through setPendingByte is returned first and then cleared, ahead of any
        // stream data.
        if (this.pendingByte != 0) {
            byte pending = (byte) this.pendingByte;
            this.pendingByte = 0;
            return pending;
        }

        // -39: end of image
        if (!hasMoreData()) {
            return -39;
        }

        // Skips forward to the first 0xFF, then past any further 0xFF fill bytes. The following
        // byte is returned if JpegMarker defines it; otherwise, or when data runs out during the
        // search, the result is 1.
        int[] count = {0};
        // Marker Byte / ID
        // Image file can start with one or more 0xff,detect first marker
        boolean num = readUInt8(count);
        int num1 = count[0];

        if (num == false) {
            return 1;
        }

        while (num1 != 255) {
            count[0] = num1;
            num = readUInt8(count);
            num1 = count[0];

            if (num == false) {
                return 1;
            }
        }

        do {
            count[0] = num1;
            num = readUInt8(count);
            num1 = count[0];

            if (num == false) {
                return 1;
            }
        } while (num1 == 255);

        if (EnumBase.isDefined(TypeUtil.typeOf(JpegMarker.class), (byte) num1)) {
            return (byte) num1;
        }
        return 1;
    }

    public final void reset() {
        // Rewinds the shared stream and restarts the window at its new position. Emptying the
        // window makes the next read refill from there.
        synchronized (source.get()) {
            source.rewind();

            this.markPosition = (int) source.getPosition();
            this.streamStart = this.markPosition;
            this.bytesLoaded = 0;
        }
        remaining = 0;

        position = 0;
        setBuffer(null, 0);

    }

}
