/*
 * Reads TIFF numbers from a PositionedStream in the byte order given to the constructor, and
 * writes them in that order through the inherited TiffIfdWriter methods. Reads at an explicit
 * position go through readBytes, which serves small requests from a block of up to 4096 bytes
 * cached at the last miss; any write drops that block. Positioned reads and reads at the stream
 * position are synchronized on stream.get(), the object getSyncRoot returns. number assembles each
 * multi-byte value in the file's order, and each method then reads it as signed, floating or
 * rational.
 */
package com.aspose.omr.tiffio;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.tiff6.Rational;
import com.aspose.omr.tiff6.SRational;

/**
 * Reads and writes TIFF numbers, at given positions or at the stream position, in the byte order
 * of the file ("II" least significant byte first, "MM" most significant byte first).
 */
public class TiffReader extends TiffIfdWriter {
    /**
     * The size of the block kept in the read cache.
     */
    private static final int CACHE_SIZE = 4096;

    /**
     * The same stream object the base class holds, kept here for the read paths.
     */
    private final PositionedStream stream;
    private final boolean bigEndian;
    private boolean cacheEnabled = true;
    private byte[] cache;
    /**
     * The file position of cache[0]; it means something only while cache is non-null.
     */
    private long cacheStart;

    public TiffReader(PositionedStream stream, boolean bigEndian) {
        super(stream);
        this.stream = stream;
        this.bigEndian = bigEndian;
    }

    @Override
    protected void putNumber(byte[] buffer, int index, long value, int byteCount) {
        // A write may change bytes that are in the cache, so the block is dropped before encoding
        // and the next read loads it again.
        cache = null;
        for (int i = 0; i < byteCount; i++) {
            // The same mirroring as BigEndianWriter when bigEndian is set, otherwise the base
            // class's little-endian layout.
            buffer[index + (bigEndian ? byteCount - 1 - i : i)] = (byte) (value >>> (8 * i));
        }
    }

    public boolean isBigEndian() {
        return bigEndian;
    }

    /**
     * The byte order mark: 0x4D4D ("MM") or 0x4949 ("II").
     */
    public int getByteOrder() {
        return bigEndian ? 0x4D4D : 0x4949;
    }

    /**
     * A stream over the file data from offset on; disposing it leaves the reader's stream open.
     */
    public PositionedStream openAt(long offset) {
        return new PositionedStream(stream.getBaseStream(), offset, false);
    }

    /**
     * The base stream the reader reads from.
     */
    public ByteStream getBaseStream() {
        return stream.getBaseStream();
    }

    public long getLength() {
        return stream.getLength();
    }

    public long length() {
        return getLength();
    }

    public long seek(long offset, int origin) {
        return stream.seek(offset, origin);
    }

    /**
     * Turns the cache of the last read block on or off; turning it off drops the block.
     */
    public void setCacheEnabled(boolean value) {
        cacheEnabled = value;
        if (!value) {
            cache = null;
        }
    }

    public void setLocked(boolean value) {
        setCacheEnabled(value);
    }

    /**
     * Reads count bytes at position into buffer from index on.
     *
     * @return the number of bytes read.
     */
    public int readInto(byte[] buffer, int index, long position, int count) {
        synchronized (stream.get()) {
            // Setting the position and reading must happen under one lock, or another thread could
            // move the position between the two steps.
            stream.setPosition(position);
            return stream.readInto(buffer, index, count);
        }
    }

    public byte[] readBytes(long position, long count) {
        // Zero or negative counts return an empty array without touching the stream.
        if (count <= 0) {
            return new byte[0];
        }
        if (cacheEnabled && count <= CACHE_SIZE) {
            // Loads a new block when nothing is cached or the request does not lie wholly inside
            // the cached block. With a 4096-byte block at 0, a read of 4 bytes at 4094 misses, and
            // a new block starts at 4094.
            if (cache == null || position < cacheStart || position + count > cacheStart + cache.length) {
                // Near the end of the file the block shrinks to what remains. If fewer than count
                // bytes remain, cache stays null and the read falls through to the uncached path
                // below.
                long size = Math.min(CACHE_SIZE, getLength() - position);
                synchronized (stream.get()) {
                    cache = size < count ? null : stream.readBytesAt(position, size);
                }
                cacheStart = position;
            }
            if (cache != null) {
                byte[] result = new byte[(int) count];
                // position - cacheStart is the offset into the block, and the check above keeps it
                // between 0 and cache.length - count.
                System.arraycopy(cache, (int) (position - cacheStart), result, 0, (int) count);
                return result;
            }
        }
        // Requests larger than CACHE_SIZE, or made with the cache off, read straight from the
        // stream.
        synchronized (stream.get()) {
            return stream.readBytesAt(position, count);
        }
    }

    public byte[] readSignedBytes(long position, long count) {
        return readBytes(position, count);
    }

    /**
     * Decodes the size-byte number at index of data in the file's byte order.
     */
    private long number(byte[] data, int index, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            // Bytes are taken most significant first: in order for MM, from the end for II. So 01
            // 02 decodes to 0x0102 in MM order and to 0x0201 in II order.
            int b = data[index + (bigEndian ? i : size - 1 - i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    public long readUInt32(long position) {
        // The result is unsigned, 0 to 4294967295, because number never sign-extends.
        return number(readBytes(position, 4), 0, 4);
    }

    public long readUnsignedInt(long position) {
        return readUInt32(position);
    }

    public long readOffset(long position) {
        return readUInt32(position);
    }

    public long[] readUInt32s(long position, long count) {
        byte[] data = readBytes(position, count * 4);
        // The count is cast to int for the array size, and count * 4 bytes are read.
        long[] values = new long[(int) count];
        for (int i = 0; i < values.length; i++) {
            values[i] = number(data, i * 4, 4);
        }
        return values;
    }

    public long[] readLongArray(long position, long count) {
        return readUInt32s(position, count);
    }

    public int[] readIntArray(long position, long count) {
        byte[] data = readBytes(position, count * 4);
        int[] values = new int[(int) count];
        for (int i = 0; i < values.length; i++) {
            // The cast to int reads the unsigned value as signed, so FFFFFFFF becomes -1.
            values[i] = (int) number(data, i * 4, 4);
        }
        return values;
    }

    public int[] readUInt16Array(long position, long count) {
        byte[] data = readBytes(position, count * 2);
        int[] values = new int[(int) count];
        for (int i = 0; i < values.length; i++) {
            // Kept as int so that the full unsigned range, 0 to 65535, survives.
            values[i] = (int) number(data, i * 2, 2);
        }
        return values;
    }

    public int[] readShortArray(long position, long count) {
        return readUInt16Array(position, count);
    }

    public short[] readShorts(long position, long count) {
        int[] data = readUInt16Array(position, count);
        short[] values = new short[data.length];
        for (int i = 0; i < values.length; i++) {
            // Narrowing to short makes values above 32767 negative; 65535 becomes -1.
            values[i] = (short) data[i];
        }
        return values;
    }

    public float[] readFloats(long position, long count) {
        int[] data = readIntArray(position, count);
        float[] values = new float[data.length];
        for (int i = 0; i < values.length; i++) {
            // The four bytes are the IEEE bit pattern, matching what write(float[]) produces.
            values[i] = Float.intBitsToFloat(data[i]);
        }
        return values;
    }

    public double[] readDoubleArray(long position, long count) {
        byte[] data = readBytes(position, count * 8);
        double[] values = new double[(int) count];
        for (int i = 0; i < values.length; i++) {
            values[i] = Double.longBitsToDouble(number(data, i * 8, 8));
        }
        return values;
    }

    /**
     * Reads count unsigned rationals (two unsigned 32-bit numbers each).
     */
    public Rational[] readRationals(long position, long count) {
        long[] data = readUInt32s(position, count * 2);
        Rational[] values = new Rational[(int) count];
        for (int i = 0; i < values.length; i++) {
            // The numerator comes first, then the denominator, each read as unsigned.
            values[i] = new Rational(data[2 * i], data[2 * i + 1]);
        }
        return values;
    }

    /**
     * Reads count signed rationals (two signed 32-bit numbers each).
     */
    public SRational[] readRationalArray(long position, long count) {
        // Read as signed ints so that negative numerators and denominators keep their sign.
        int[] data = readIntArray(position, count * 2);
        SRational[] values = new SRational[(int) count];
        for (int i = 0; i < values.length; i++) {
            values[i] = new SRational(data[2 * i], data[2 * i + 1]);
        }
        return values;
    }

    // Reads at the stream position; each moves the position past what it read.

    public byte[] readBytes(long count) {
        synchronized (stream.get()) {
            // readBytesAt is given the current position, so the read starts where the last read or
            // seek left off.
            return count <= 0 ? new byte[0] : stream.readBytesAt(stream.getPosition(), count);
        }
    }

    /**
     * Reads count bytes into buffer from index on.
     *
     * @return the number of bytes read.
     */
    public int readBytes(byte[] buffer, int index, int count) {
        // Unlike the positioned reads, this call is not wrapped in the stream lock.
        return stream.readInto(buffer, index, count);
    }

    public void readFully(byte[] buffer) {
        // arraycopy needs readBytes to return at least buffer.length bytes; a shorter array makes
        // it throw IndexOutOfBoundsException.
        System.arraycopy(readBytes(buffer.length), 0, buffer, 0, buffer.length);
    }

    public int readUInt16() {
        return (int) number(readBytes(2), 0, 2);
    }

    public long readUInt32() {
        return number(readBytes(4), 0, 4);
    }

    public short[] readShorts(long count) {
        byte[] data = readBytes(count * 2);
        short[] values = new short[(int) count];
        for (int i = 0; i < values.length; i++) {
            values[i] = (short) number(data, i * 2, 2);
        }
        return values;
    }

    public double[] readDoubles(long count) {
        byte[] data = readBytes(count * 8);
        double[] values = new double[(int) count];
        for (int i = 0; i < values.length; i++) {
            values[i] = Double.longBitsToDouble(number(data, i * 8, 8));
        }
        return values;
    }

    public com.aspose.omr.tiff2.Rational[] readRationals(long count) {
        byte[] data = readBytes(count * 8);
        com.aspose.omr.tiff2.Rational[] values = new com.aspose.omr.tiff2.Rational[(int) count];
        for (int i = 0; i < values.length; i++) {
            // Each tiff2 Rational takes 8 bytes: the unsigned numerator at i*8 and the denominator
            // at i*8+4.
            values[i] = new com.aspose.omr.tiff2.Rational(number(data, i * 8, 4), number(data, i * 8 + 4, 4));
        }
        return values;
    }
}
