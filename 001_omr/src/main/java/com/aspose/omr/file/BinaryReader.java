package com.aspose.omr.file;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.BufferUtil;
import com.aspose.omr.System.Decimal;
import com.aspose.omr.System.FormatException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.internal.ObjectDisposedException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.Decoder;
import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.msStringBuilder;

/**
 * Reads primitives from a ByteStream with multi-byte values in little-endian order, low byte
 * first. Once closed, read calls throw ObjectDisposedException.
 */
public class BinaryReader implements IDisposable {
    private ByteStream _stream;
    private Encoding _encoding;
    private byte[] _buffer;
    private final Decoder _decoder;
    private char[] _charBuffer;
    private byte[] _byteBuffer;

    private static final int CHAR_BUFFER_SIZE = 128;
    private boolean disposed;
    private static final boolean LEAVE_OPEN = false;

    public BinaryReader(ByteStream input) {
        this(input, Encoding.getDefaultEncoding());
    }

    public BinaryReader(ByteStream input, Encoding encoding) {
        if (input == null || encoding == null) {
            throw new ArgumentNullException("Input or Encoding is a null reference.");
        }
        if (!input.canRead()) {
            throw new ArgumentException("The stream doesn't support reading.");
        }

        _stream = input;
        _encoding = encoding;
        // The decoder is taken from the constructor's encoding, and readString always uses it.
        // readCharsWithEncoding only swaps _encoding.
        _decoder = encoding.getDecoder();
        // At least 16 bytes so readDecimal's fillBuffer(16) fits. It is larger when a single
        // character can need more bytes, and ensureCapacity may grow it later.
        _buffer = new byte[Math.max(16, encoding.getMaxByteCount(1))];
    }

    /**
     * Gets the underlying stream of the BinaryReader.
     *
     * @return a ByteStream object
     */
    public ByteStream getBaseStream() {
        return _stream;
    }

    /**
     * Closes the reader and releases the system resources allocated for it.
     */
    public void close() {
        disposeInternal(true);
        disposed = true;
    }

    /**
     * Clean class resources.
     * @param disposing – if true, the underlying stream is closed as well.
     */
    protected void disposeInternal(boolean disposing) {
        // The stream is closed only when disposing. The fields are nulled in every case, so later
        // reads see a null stream together with disposed and throw ObjectDisposedException.
        if (disposing) {
            if (_stream != null)
                _stream.close();
        }
        disposed = true;
        _buffer = null;
        _encoding = null;
        _stream = null;
        _charBuffer = null;
    }

    @Override
    public void dispose() {
        disposeInternal(true);
    }

    /**
     * Reads exactly numBytes bytes from the stream into the internal buffer.
     * @param numBytes – number of bytes to read; must not exceed the buffer size.
     */
    protected void fillBuffer(int numBytes) {
        // Loops because a single stream read may return fewer bytes than asked. A read returning 0
        // marks end of stream, and any shortfall then throws EndOfStreamException.
        int bytesRead = 0;
        int n;

        if (numBytes > _buffer.length)
            throw new ArgumentOutOfRangeException("numBytes");

        if (disposed)
            throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");
        if (_stream == null)
            throw new IoException("Stream is invalid");

        while (bytesRead < numBytes && (n = _stream.read(_buffer, bytesRead, numBytes - bytesRead)) != 0) {
            bytesRead += n;
        }

        if (bytesRead < numBytes) {
            throw new EndOfStreamException();
        }
    }

    /**
     * Reads the next character and moves the position back to where it was.
     * @return An int representing the next character, or -1 if no more characters are available or the stream does not support seeking.
     */
    public int read() {
        // Peeks one character. This needs a seekable stream: an unseekable one returns -1 with
        // nothing consumed.
        if (_stream == null) {
            if (disposed)
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");
            throw new IoException("Stream is invalid");
        }
        if (!_stream.canSeek())
            return -1;

        int[] cch = new int[1];
        char[] ch = new char[1];
        int r = readCharsCore(ch, 0, 1, cch);
        int numBytes = cch[0];
        // Rewinds by every byte readCharsCore consumed, including those of a partial character cut
        // off by end of stream. For example, a 3-byte UTF-8 character moves the position back 3.
        _stream.setPosition(_stream.getPosition() - numBytes);
        if (r == 0)
            return -1;
        return ((int) ch[0]);
    }

    /**
     * Reads a single character. Advances the current position by the number of characters read.
     * @return An int representing the next character to be read, or -1 if there are no characters to be read.
     */
    public int readCharValue() {
        // The shared character buffer is created only on first use.
        if (_charBuffer == null)
            _charBuffer = new char[CHAR_BUFFER_SIZE];

        int charsRead = readCharsInto(_charBuffer, 0 , 1);
        if (charsRead == 0)
            return -1;
        return (int) _charBuffer[0];

    }

    /**
     * Reads count bytes from the stream with index as the starting point in the byte array and advances the position within the stream.
     * @param buffer  – byte array that receives the data.
     * @param index – start point in buffer
     * @param count – bytes count
     * @return number of read bytes
     */
    public int readBytesInto(byte[] buffer, int index, int count) {
        if (_stream == null) {
            if (disposed)
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");
            throw new IoException("Stream is invalid");
        }
        if (buffer == null)
            throw new ArgumentNullException("buffer is null");
        if (index < 0)
            throw new ArgumentOutOfRangeException("index is less than 0");
        if (count < 0)
            throw new ArgumentOutOfRangeException("count is less than 0");
        if (buffer.length - index < count)
            throw new ArgumentException("buffer is too small");

        // May return fewer than count bytes, because no retry is made here.
        return _stream.read(buffer, index, count);

    }

    /**
     * Reads count characters from the stream with index as the starting point in the character array and advances the current position.
     * @param buffer  - char array
     * @param index – start index in buffer
     * @param count - char count to be read WARNING! May be less because bytes size no equals to char size.
     * @return number of read characters
     */
    public int readCharsInto(char[] buffer, int index, int count) {
        if (_stream == null) {
            if (disposed)
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");
            throw new IoException("Stream is invalid");
        }
        if (buffer == null)
            throw new ArgumentNullException("buffer is null");
        if (index < 0)
            throw new ArgumentOutOfRangeException("index is less than 0");
        if (count < 0)
            throw new ArgumentOutOfRangeException("count is less than 0");
        if (buffer.length - index < count)
            throw new ArgumentException("buffer is too small");
        return readCharsCore(buffer, index, count, new int[1]);
    }

    /**
     * Reads count characters from the stream with index as the starting point in the character array and advances the current position and numBytes.
     * @param buffer
     * @param index
     * @param count   - char count to be read WARNING! May be less because of bytes size no equals to char size.
     * @param numBytes - bytes count
     * @return number of read characters
     */
    private int readCharsCore(char[] buffer, int index, int count, int[] numBytes) {

        // Bytes are appended one at a time to _buffer from index 0 for each character, and the
        // whole prefix is decoded each time. A result of a single U+FFFD is taken as an incomplete
        // sequence, so another byte is read. numBytes counts every consumed byte, and read()
        // relies on that count to rewind.
        int charsRead = 0;
        numBytes[0] = 0;

        while (charsRead < count) {
            int bytesLeft = 0;
            // collect bytes one by one until they decode into a complete character
            while (true) {
                // Makes room for the next byte at index bytesLeft.
                ensureCapacity(bytesLeft + 1);
                int ch = _stream.readByte();
                // At end of stream, the characters completed so far are returned. Bytes of a
                // partial character are dropped but still counted in numBytes.
                if (ch == -1) {
                    return charsRead;
                }
                _buffer[bytesLeft++] = (byte) ch;
                numBytes[0]++;
                int decoded = _encoding.getChars(_buffer, 0, bytesLeft, buffer, index + charsRead);
                if ((decoded != 1 || buffer[index + charsRead] != '\ufffd') && decoded > 0) {
                    charsRead++;
                    break;
                }
            }
        }


        return charsRead;
    }

    /**
     * Each byte carries 7 bits, lowest group first, and a set high bit means another byte follows.
     * For example, 0x96 0x01 gives 0x16 | (1 << 7) = 150. A fifth byte is shifted by 28, so it can
     * set the sign bit.
     */
    protected int read7BitEncodedInt()
    {
        int count = 0;
        int shift = 0;
        int b;
        byte bb;
        do
        {
            // Check for a corrupted stream.  Read a max of 5 bytes.
            if (shift == 5 * 7) { // 5 bytes max per Int32, shift += 7
                // A sixth byte would shift past 32 bits, so the stream is treated as corrupt.
                throw new FormatException("Too many bytes in what should have been a 7 bit encoded Int32.");
            }

            // ReadByte handles end of stream cases for us.
            bb = readByte();

            // Java bytes are signed, so masking keeps both the 0x80 test and the payload bits
            // correct.
            b = bb & 0xff;
            count |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return count;
    }

    public boolean readBoolean()
    {
        // Any non-zero byte reads as true.
        return readByte() != 0;
    }

    public byte readByte()
    {
        fillBuffer(1);
        return _buffer[0];
    }

    public byte readByteCopy()
    {
        fillBuffer(1);
        return _buffer[0];
    }

    /**
     * Unlike fillBuffer, reaching end of stream does not throw here: the array is shortened to
     * what was read. A count of 0 gives an empty array.
     */
    public byte[] readBytes(int count)
    {
        if (_stream == null) {
            if (disposed)
                throw new ObjectDisposedException("BinaryReader", "Cannot read from a closed BinaryReader.");
            throw new IoException("Stream is invalid");
        }
        if (count < 0)
            throw new ArgumentOutOfRangeException("count is less than 0");

        byte[] result = new byte[count];

        int numRead = 0;
        while (numRead < count)
        {
            int n = _stream.read(result, numRead, count - numRead);
            if (n == 0)
                break;
            numRead += n;
        }

        if (numRead != result.length)
        {
            byte[] copy = new byte[numRead];
            BufferUtil.blockCopy(result, 0, copy, 0, numRead);
            result = copy;
        }

        return result;
    }

    public char readChar()
    {
        char[] chars = readChars(1);
        // readChars throws when nothing is read, so one character is present here.
        assert chars.length == 1;
        return chars[0];
    }

    /**
     * A count of 0 returns an empty array without touching the stream. Nothing read throws
     * EndOfStreamException, and fewer characters than asked return a shorter array.
     */
    public char[] readChars(int count)
    {
        if (count < 0)
            throw new ArgumentOutOfRangeException("count is less than 0");

        if (count == 0)
        {
            return new char[0];
        }

        char[] chars = new char[count];
        int n = readCharsInto(chars, 0, count);
        if (n == 0)
        {
            throw new EndOfStreamException();
        }
        else if (n != chars.length)
        {
            char[] copy = new char[n];
            ArrayBase.copyRange(chars, 0, copy, 0, n);
            chars = copy;
        }

        return chars;
    }

    public char[] readCharsWithEncoding(int count, Encoding enc)
    {
        assert(enc!=null);
        Encoding eOld = _encoding;
        // Only readCharsCore reads _encoding, so the swap affects the character path but not
        // readString.
        _encoding = enc;

        char[] result = readChars(count);
        _encoding = eOld;

        return result;
    }

    public Decimal readDecimal()
    {
        // Sixteen bytes are read as four little-endian 32-bit ints, in stream order, and handed to
        // Decimal.
        fillBuffer(16);
        int [] bits =
        {
                _buffer[ 0] & 0xff | (_buffer[ 1] & 0xff) << 8 | (_buffer[ 2] & 0xff) << 16 | (_buffer[ 3] & 0xff) << 24,
                _buffer[ 4] & 0xff | (_buffer[ 5] & 0xff) << 8 | (_buffer[ 6] & 0xff) << 16 | (_buffer[ 7] & 0xff) << 24,
                _buffer[ 8] & 0xff | (_buffer[ 9] & 0xff) << 8 | (_buffer[10] & 0xff) << 16 | (_buffer[11] & 0xff) << 24,
                _buffer[12] & 0xff | (_buffer[13] & 0xff) << 8 | (_buffer[14] & 0xff) << 16 | (_buffer[15] & 0xff) << 24
        };

        return new Decimal(bits);
    }

    public double readDouble()
    {
        // Takes the IEEE 754 bit pattern from 8 little-endian bytes.
        return Double.longBitsToDouble(readInt64());
    }

    public short readInt16()
    {
        fillBuffer(2);
        // The cast sign-extends, so bytes 0xFF 0xFF give -1.
        return (short)(_buffer[0] & 0xff | (_buffer[1] & 0xff) << 8);
    }

    public int readInt32()
    {
        fillBuffer(4);
        return _buffer[0] & 0xff | (_buffer[1] & 0xff) << 8 | (_buffer[2] & 0xff) << 16 | (_buffer[3] & 0xff) << 24;
    }

    public long readInt64()
    {
        // The low half is read unsigned so its sign bits cannot overwrite hi in the OR. For
        // example, FF FF FF FF stays 0xFFFFFFFFL rather than -1.
        long lo = readUInt32();
        long hi = readUInt32();
        return (hi << 32) | lo;
    }

    public String readString() {
        int n;
        int stringLength;
        int readLength;
        int charsRead;

        // Length of the string in bytes, not chars; afterwards the bytes still to read
        stringLength = read7BitEncodedInt();
        if (stringLength < 0) {
            throw new IoException("Invalid binary file (string len < 0)");
        }

        if (stringLength == 0)
        {
            return StringHelper.EMPTY;
        }
        // Buffers are created on the first non-empty string and then reused.
        if(_byteBuffer == null) {
            _charBuffer = new char[_encoding.getMaxByteCount(CHAR_BUFFER_SIZE)];
            _byteBuffer = new byte[CHAR_BUFFER_SIZE];
        }

        msStringBuilder sb = null;
        do
        {
            // Bytes are read in chunks of at most 128.
            readLength = Math.min(CHAR_BUFFER_SIZE, stringLength);

            n = _stream.read(_byteBuffer, 0, readLength);
            if (n == 0)
            {
                throw new EndOfStreamException();
            }

            charsRead = _decoder.getChars(_byteBuffer, 0, n, _charBuffer, 0);
            // A string whose bytes all arrive in one chunk is returned without a builder.
            if (sb == null && n == stringLength) {
                return StringHelper.fromChars(_charBuffer, 0, charsRead);
            }
            if(sb==null)
            {
                sb = new msStringBuilder(stringLength);
            }
            sb.append(_charBuffer, 0, charsRead);
            stringLength -= n;

        } while (stringLength > 0);

        return sb.toString();
    }

    public float readSingle()
    {
        return Float.intBitsToFloat(readInt32());
    }

    public int readUInt16()
    {
        fillBuffer(2);
        // Kept in an int without sign extension, so 0xFF 0xFF gives 65535.
        return _buffer[0] & 0xff | (_buffer[1] & 0xff) << 8;
    }

    public long readUInt32()
    {
        // For example, bytes FF FF FF FF give 4294967295 instead of -1.
        return readInt32() & 0xffffffffL;
    }

    public long readUInt64()
    {
        // Returned in a signed long, so values of 2^63 and above come out negative.
        fillBuffer(8);
        long lo = (_buffer[0] & 0xff | (_buffer[1] & 0xff) << 8 |
                (_buffer[2] & 0xff) << 16 | (_buffer[3] & 0xff) << 24) & 0xffffffffL;
        long hi = (_buffer[4] & 0xff | (_buffer[5] & 0xff) << 8 |
                (_buffer[6] & 0xff) << 16 | (_buffer[7] & 0xff) << 24) & 0xffffffffL;
        return (hi << 32) | lo;
    }

    /**
     * Ensures _buffer.length >= i. Growing copies the old bytes, so a partly collected character
     * sequence is kept.
     */
    private void ensureCapacity(int i) {
        if(_buffer.length>i)
            return;

        byte[] newBuffer = new byte[i];
        BufferUtil.blockCopy(_buffer, 0, newBuffer, 0, _buffer.length);
        _buffer = newBuffer;
    }
}
