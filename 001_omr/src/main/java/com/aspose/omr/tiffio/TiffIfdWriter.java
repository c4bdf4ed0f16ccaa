/*
 * Encodes TIFF numbers and number arrays and writes them to a PositionedStream. Every typed write
 * widens its values to long, packs them into one byte buffer through putNumber, and writes that
 * buffer in a single call. A subclass changes the byte order by overriding putNumber alone. Signed
 * and unsigned values take the same path, and only the low bytes are kept. Position, seek and the
 * sync root pass straight through to the stream.
 */
package com.aspose.omr.tiffio;

import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.tiff6.Rational;
import com.aspose.omr.tiff6.SRational;

/**
 * Writes TIFF numbers to a stream, least significant byte first; {@link BigEndianWriter} writes
 * them most significant byte first.
 */
public class TiffIfdWriter {
    private final PositionedStream stream;

    public TiffIfdWriter(PositionedStream stream) {
        this.stream = stream;
    }

    public PositionedStream getStream() {
        return stream;
    }

    /**
     * The bytes written so far, for a writer to memory.
     */
    public byte[] toArray() {
        return stream.toByteArray();
    }

    /**
     * The object that writers of the same stream lock on.
     */
    public Object getSyncRoot() {
        // TiffReader synchronizes its positioned reads on this same stream.get() object, so code
        // writing to a shared stream can lock on it to keep its writes apart from those reads.
        return stream.get();
    }

    public Object getLock() {
        return getSyncRoot();
    }

    public long getPosition() {
        return stream.getPosition();
    }

    public long getOffset() {
        return getPosition();
    }

    public void setPosition(long value) {
        stream.setPosition(value);
    }

    public long seek(long position) {
        return stream.seek(position, 0);
    }

    /**
     * Puts the low byteCount bytes of value into buffer at index, in this writer's byte order.
     */
    protected void putNumber(byte[] buffer, int index, long value, int byteCount) {
        // value >>> 8*i picks byte i from the low end, so 0x0102 in two bytes is written as 02 01;
        // bytes beyond byteCount are dropped.
        for (int i = 0; i < byteCount; i++) {
            buffer[index + i] = (byte) (value >>> (8 * i));
        }
    }

    private void writeNumbers(long[] values, int byteCount) {
        // One buffer for the whole array means one stream write per call, with the values placed
        // byteCount bytes apart.
        byte[] buffer = new byte[values.length * byteCount];
        for (int i = 0; i < values.length; i++) {
            putNumber(buffer, i * byteCount, values[i], byteCount);
        }
        write(buffer);
    }

    public void write(byte[] data) {
        stream.write(data);
    }

    public void write(byte[] data, int offset, int count) {
        stream.writeRange(data, offset, count);
    }

    public void writeBytes(byte[] data) {
        write(data);
    }

    public void writeSignedBytes(byte[] data) {
        write(data);
    }

    public void writeShort(short value) {
        // The short is sign-extended to long, but only its low two bytes are written, so -1
        // becomes FF FF.
        writeNumbers(new long[] { value }, 2);
    }

    public void writeInt16(short value) {
        writeShort(value);
    }

    public void writeUInt16(int value) {
        // Values above 65535 lose their high bits, so 0x12345 is written as 0x2345.
        writeNumbers(new long[] { value }, 2);
    }

    public void writeInt(int value) {
        writeNumbers(new long[] { value }, 4);
    }

    public void writeUInt32(long value) {
        writeNumbers(new long[] { value }, 4);
    }

    public void writeUnsignedInt(long value) {
        writeUInt32(value);
    }

    public void writeOffset(long value) {
        writeUInt32(value);
    }

    public void writeShorts(short[] values) {
        write(values);
    }

    public void write(short[] values) {
        long[] numbers = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            numbers[i] = values[i];
        }
        writeNumbers(numbers, 2);
    }

    /**
     * Writes the values as unsigned 16-bit numbers.
     */
    public void writeShortArray(int[] values) {
        // Negative ints keep only their low 16 bits, so -1 is written as 65535.
        long[] numbers = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            numbers[i] = values[i];
        }
        writeNumbers(numbers, 2);
    }

    public void writeIntArray(int[] values) {
        long[] numbers = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            numbers[i] = values[i];
        }
        writeNumbers(numbers, 4);
    }

    /**
     * Writes the values as unsigned 32-bit numbers.
     */
    public void write(long[] values) {
        writeNumbers(values, 4);
    }

    public void writeLongArray(long[] values) {
        write(values);
    }

    public void write(float[] values) {
        long[] numbers = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            // Writes the IEEE bit pattern of each float, which Float.intBitsToFloat turns back
            // into the same value.
            numbers[i] = Float.floatToIntBits(values[i]);
        }
        writeNumbers(numbers, 4);
    }

    public void writeDoubleArray(double[] values) {
        long[] numbers = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            numbers[i] = Double.doubleToLongBits(values[i]);
        }
        writeNumbers(numbers, 8);
    }

    public void write(Rational[] values) {
        // Each rational takes two slots, numerator then denominator, so n rationals become 2n
        // four-byte numbers, 8n bytes.
        long[] numbers = new long[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            numbers[2 * i] = values[i].getNumerator();
            numbers[2 * i + 1] = values[i].getDenominator();
        }
        writeNumbers(numbers, 4);
    }

    public void writeRationalArray(SRational[] values) {
        // Signed parts are written as four-byte two's complement, so a numerator of -1 becomes
        // FFFFFFFF.
        long[] numbers = new long[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            numbers[2 * i] = values[i].getNumerator();
            numbers[2 * i + 1] = values[i].getDenominator();
        }
        writeNumbers(numbers, 4);
    }

    public void write(double[] values) {
        writeDoubleArray(values);
    }

    /**
     * Same layout as the tiff6 Rational overload, for the tiff2 type of the same name.
     */
    public void write(com.aspose.omr.tiff2.Rational[] values) {
        long[] numbers = new long[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            numbers[2 * i] = values[i].getNumerator();
            numbers[2 * i + 1] = values[i].getDenominator();
        }
        writeNumbers(numbers, 4);
    }
}
