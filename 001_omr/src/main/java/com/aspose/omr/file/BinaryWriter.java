/*
 * Encodes primitive values, decimals, characters and length-prefixed strings as little-endian
 * bytes and writes them to a wrapped ByteStream. Fixed-width values are built in a small scratch
 * buffer and written in one call. Wider types reuse narrower writers: writeDouble goes through
 * writeLong, which calls writeInt twice. Characters and strings are converted by the Encoding
 * fixed at construction. Closing or disposing clears the buffer and encoding and marks the writer
 * closed, and many write methods check that flag first and throw ObjectDisposedException.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.Decimal;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.internal.ObjectDisposedException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.Text.Encoding;

@SerializableAnnotation
public class BinaryWriter implements IDisposable {
    /**
     * Shared writer made by the static block, which uses the protected constructor, so it writes
     * to the null stream with the default encoding.
     */
    public static BinaryWriter empty;

    static {
        empty = new BinaryWriter();
    }

    // Fields
    protected ByteStream stream;
    /**
     * Converts chars and strings to bytes, and is set to null by disposeResources.
     */
    private Encoding encoding;
    /**
     * Scratch space for fixed-width values, allocated at 16 bytes by the constructors, of which
     * each call uses only the first 1, 2 or 4.
     */
    private byte[] buffer;


    /**
     * The wrapped stream is closed only when z is true, but the buffer, the encoding and the
     * closed flag are reset in every case.
     */
    protected void disposeResources(boolean z) {
        if (z && stream != null) {
            stream.close();
        }
        buffer = null;
        encoding = null;
        closed = true;
    }

    /**
     * Passes both arguments straight to the stream and returns its result; this class holds no
     * pending bytes, so nothing needs flushing before the move.
     */
    public long seek(int i, int i2) {
        if (closed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot seek a closed BinaryWriter");
        }
        return stream.seek(i, i2);
    }

    public void writeBoolean(boolean z) {
        if (closed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        // True is stored as 1 and false as 0, one byte each.
        buffer[0] = (byte) (z ? 1 : 0);
        stream.write(buffer, 0, 1);
    }

    public void writeByte(byte b) {
        buffer[0] = b;
        stream.write(buffer, 0, 1);
    }

    public void writeBytes(byte[] bArr, int i, int i2) {
        if (closed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        if (bArr == null) {
            throw new ArgumentNullException("buffer");
        }
        stream.write(bArr, i, i2);
    }

    public void writeBytes(byte[] it) {
        stream.write(it, 0, it.length);
    }

    public void writeChar(char c) {
        if (closed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        // The char is wrapped in a one-element array for the array-based encoder, and the result
        // is written with its own length because one char can encode to several bytes.
        char[] chArr = new char[1];
        chArr[0] = c;
        byte[] bytes = encoding.getBytes(chArr, 0, 1);
        stream.write(bytes, 0, bytes.length);
    }

    public void writeChars(char[] cArr) {
        if (closed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        if (cArr == null) {
            throw new ArgumentNullException("chars");
        }
        byte[] bytes = encoding.getBytes(cArr, 0, cArr.length);
        stream.write(bytes, 0, bytes.length);
    }

    public void writeChars(char[] cArr, int i, int i2) {
        if (closed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        if (cArr == null) {
            throw new ArgumentNullException("chars");
        }
        byte[] bytes = encoding.getBytes(cArr, i, i2);
        stream.write(bytes, 0, bytes.length);
    }

    /**
     * Keeps only the low 16 bits, so 0x12345 is written as 0x2345.
     */
    public void writeShort(int i) {
        writeShort((short) i);
    }

    public void writeShort(short s) {
        // Low byte first, so 0x1234 is written as 34 12.
        buffer[0] = (byte) s;
        buffer[1] = (byte) (s >> 8);
        stream.write(buffer, 0, 2);
    }

    /**
     * Keeps only the low 32 bits of j, which lets writeLong hand each half to this overload.
     */
    public void writeInt(long j) {
        writeInt((int) j);
    }

    public void writeInt(int i) {
        if (closed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        // Four bytes, lowest first: 0x01020304 is written as 04 03 02 01. The shifts 8 * 2 and 8 *
        // 3 are 16 and 24.
        buffer[0] = (byte) i;
        buffer[1] = (byte) (i >> 8);
        buffer[2] = (byte) (i >> 8 * 2);
        buffer[3] = (byte) (i >> 8 * 3);
        stream.write(buffer, 0, 4);
    }

    public void writeLong(long j) {
        // Low 32 bits first, then the high 32 bits
        writeInt(j & 0xffffffffL);
        // The arithmetic shift puts the high word in the low 32 bits, and the narrowing in
        // writeInt(long) drops the sign-extended rest, so the bytes match writeUnsignedLong for
        // every input.
        writeInt(j >> 32);
    }

    public void writeUnsignedLong(long j) {
        writeInt(j & 0xffffffffL);
        writeInt(j >>> 32);
    }

    public void writeSingle(float f) {
        // The IEEE 754 bit pattern is written as an int, so 1.0f (0x3F800000) becomes 00 00 80 3F.
        writeInt(Float.floatToIntBits(f));
    }

    public void writeDouble(double d) {
        // The 64-bit IEEE 754 pattern is written low word first through writeLong.
        writeLong(Double.doubleToLongBits(d));
    }

    public void writeDecimal(Decimal d) {
        // Decimal.getBits yields four ints, each written little-endian in index order for 16 bytes
        // in total, using a local array rather than the buffer field.
        int[] bits = Decimal.getBits(d);
        byte[] buffer = new byte[16];
        buffer[0] = (byte) bits[0];
        buffer[1] = (byte) (bits[0] >> 8);
        buffer[2] = (byte) (bits[0] >> 8 * 2);
        buffer[3] = (byte) (bits[0] >> 8 * 3);
        buffer[4] = (byte) bits[1];
        buffer[5] = (byte) (bits[1] >> 8);
        buffer[6] = (byte) (bits[1] >> 8 * 2);
        buffer[7] = (byte) (bits[1] >> 8 * 3);
        buffer[8] = (byte) bits[2];
        buffer[9] = (byte) (bits[2] >> 8);
        buffer[10] = (byte) (bits[2] >> 8 * 2);
        buffer[11] = (byte) (bits[2] >> 8 * 3);
        buffer[12] = (byte) bits[3];
        buffer[13] = (byte) (bits[3] >> 8);
        buffer[14] = (byte) (bits[3] >> 8 * 2);
        buffer[15] = (byte) (bits[3] >> 8 * 3);
        stream.write(buffer, 0, 16);
    }

    public void writeString(String s) {
        if (closed) {
            throw new ObjectDisposedException("BinaryWriter", "Cannot write to a closed BinaryWriter");
        }
        // Byte length prefix, then the encoded text in buffer-sized chunks
        int num = encoding.getByteCount(s);

        int index = 0;
        int chars = s.length();
        // The prefix is the encoded byte count, not the character count, written in the
        // variable-length 7-bit form.
        this.write7BitEncodedInt(num);

        // The chunk buffer is made once on the first call, and maxCharsPerBuffer is how many chars
        // fit in 512 bytes at the encoding's worst case, so one chunk cannot overflow it. If
        // getMaxByteCount(1) returns 3, that is 512 / 3 = 170 chars.
        if (charBuffer == null) {
            charBuffer = new byte[512];
            maxCharsPerBuffer = 512 / encoding.getMaxByteCount(1);
        }
        while (chars > 0) {
            int n = (chars > maxCharsPerBuffer) ? maxCharsPerBuffer : chars;
            // num now holds the byte count for this chunk, which can be less than 512.
            num = encoding.getBytes(s, index, n, charBuffer, 0);
            stream.write(charBuffer, 0, num);
            index += n;
            chars -= n;
        }
    }

    /**
     * Writes 7 bits per byte, lowest group first, and sets the high bit on each byte that has more
     * to follow. The 0x01ffffff mask makes the shift act as unsigned, so a negative value ends
     * after five bytes. For example, 300 is written as 0xAC then 0x02.
     */
    protected void write7BitEncodedInt(int i) {
        do {
            int b = (i >> 7 & 0x01ffffff);
            byte b0 = (byte) (i & 0x7f);

            if (b != 0) {
                b0 |= 0x80;
            }
            this.writeByte(b0);
            i = b;
        } while (i != 0);
    }

    /**
     * Creates a writer over the null stream.
     */
    protected BinaryWriter() {
        this(ByteStream.NULL_STREAM, Encoding.getDefaultEncoding());
    }

    /**
     * Creates a writer over the given stream using the default encoding.
     */

    public BinaryWriter(ByteStream byteStream) {
        this(byteStream, Encoding.getDefaultEncoding());
    }

    /**
     * Creates a writer over the given stream using the given encoding.
     *
     * @throws ArgumentNullException
     */

    public BinaryWriter(ByteStream output, Encoding encoding) {
        if (output == null) {
            throw new ArgumentNullException("output");
        }
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }
        // A stream that reports it cannot be written is rejected at construction instead of at the
        // first write.
        if (!output.canWrite()) {
            throw new ArgumentException("Stream does not support writing or already closed.");
        }

        this.stream = output;
        this.encoding = encoding;
        this.buffer = new byte[16];
    }

    /**
     * Flushes and returns the underlying stream backing this BinaryWriter.
     */

    public ByteStream getBaseStream() {
        this.flush();
        return this.stream;
    }

    /**
     * close and dispose do the same work, and both pass true so the wrapped stream is closed as
     * well.
     */
    public void close() {
        disposeResources(true);
    }

    @Override
    public void dispose() {
        disposeResources(true);
    }

    /**
     * Writes reach the stream directly, so only the stream's own buffering is flushed.
     */
    public void flush() {
        stream.flush();
    }

    /**
     * Set by disposeResources and never cleared, so a closed writer cannot be used again.
     */
    private boolean closed;
    private byte[] charBuffer; //keep an internal buffer for better performance on write string
    /**
     * Set together with charBuffer on the first writeString, from the encoding fixed at
     * construction.
     */
    private int maxCharsPerBuffer;


    private static final boolean debug = false;

}
