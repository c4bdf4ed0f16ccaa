/*
 * Buffers characters, encodes them with the given Encoding and writes the bytes to a CodecFactory
 * stream. Writes fill charBuffer; when it is full, flushChars first drains pending bytes through
 * flushBytes and then encodes the chars into byteBuffer. flushBytes puts the encoding's preamble
 * ahead of the first bytes. flush carries everything to the stream, and release flushes, closes
 * the stream and drops the buffers, after which writes throw ObjectDisposedException.
 */
package com.aspose.omr.internal;

import com.aspose.omr.System.Text.Encoding;
import com.aspose.omr.System.Text.UTF8Encoding;

public class StreamWriter extends Writer {
    private Encoding encoding;
    private CodecFactory stream;
    private byte[] byteBuffer;
    private char[] charBuffer;
    private int byteCount;
    private int charCount;
    private boolean autoFlush;

    private boolean closed;
    private boolean preambleWritten;

    /**
     * initialize raises the bufferSize of 1 to the 256-char minimum.
     */
    public static StreamWriter defaultWriter
            = new StreamWriter(CodecFactory.NULL, new UTF8Encoding(false), 1);

    public StreamWriter(CodecFactory stream, Encoding encoding) {
        this(stream, encoding, 1024);
    }

    /**
     * byteBuffer is sized with getMaxByteCount for a full charBuffer, and flushChars empties it
     * before each encoding, so a whole charBuffer is always encoded from offset 0.
     */
    void initialize(Encoding encoding, int bufferSize) {
        this.encoding = encoding;
        this.byteCount = 0;
        this.charCount = 0;

        int charBufferSize = Math.max(bufferSize, 256);
        this.charBuffer = new char[charBufferSize];
        this.byteBuffer = new byte[encoding.getMaxByteCount(charBufferSize)];

        // A stream that already holds data gets no preamble.
        if (this.stream.canSeek() && this.stream.getPosition() > 0)
            this.preambleWritten = true;

    }

    /**
     * Checks every argument before setting any field; stream must be assigned before initialize,
     * which queries its canSeek and getPosition.
     */
    public StreamWriter(CodecFactory stream, Encoding encoding, int bufferSize) {
        if (null == stream)
            throw new ArgumentNullException("stream");
        if (null == encoding)
            throw new ArgumentNullException("encoding");
        if (bufferSize <= 0)
            throw new ArgumentOutOfRangeException("bufferSize");
        if (!stream.canWrite())
            throw new ArgumentOutOfRangeException("Can not write to stream");

        this.stream = stream;
        initialize(encoding, bufferSize);
    }

    public CodecFactory getStream() {
        return this.stream;
    }

    @Override
    public Encoding getEncoding() {
        return this.encoding;
    }

    /**
     * Flushes and closes only once, because closed is set before stream.close. The first
     * RuntimeException from flush or close is kept and rethrown after the fields are cleared, so a
     * failing flush still closes the stream. The fields are cleared on every call, release(false)
     * included.
     */
    @Override
    protected void release(boolean disposing) {
        RuntimeException error = null;
        if (!this.closed && disposing) {
            if (this.stream != null) {
                try {
                    this.flush();
                } catch (RuntimeException ex) {
                    error = ex;
                }

                this.closed = true;
                try {
                    this.stream.close();
                } catch (RuntimeException ex) {
                    if (error == null)
                        error = ex;
                }
            }
        }

        this.stream = null;
        this.byteBuffer = null;
        this.encoding = null;
        this.charBuffer = null;
        if (error != null)
            throw error;
    }

    /**
     * Encodes the buffered chars, then writes and flushes the stream only when there are bytes to
     * write; with nothing buffered, the stream's flush is not called.
     */
    public void flush() {
        ensureOpen();
        flushChars();
        if (this.byteCount > 0) {
            flushBytes();
            stream.flush();
        }
    }

    /**
     * The preamble is written once, ahead of the first non-empty byte write, unless initialize
     * found the stream already past position 0.
     */
    private void flushBytes() {
        if (!this.preambleWritten && this.byteCount > 0) {
            byte[] preamble = this.encoding.getPreamble();
            if (preamble.length > 0)
                this.stream.write(preamble, 0, preamble.length);
            this.preambleWritten = true;
        }

        this.stream.write(this.byteBuffer, 0, this.byteCount);
        this.byteCount = 0;
    }

    private void flushChars() {
        if (this.byteCount > 0)
            this.flushBytes();
        if (this.charCount > 0) {
            int written = this.encoding.getBytes(this.charBuffer, 0, this.charCount,
                    this.byteBuffer, this.byteCount);
            this.byteCount += written;
            this.charCount = 0;
        }
    }

    /**
     * Testing index > buffer.length - count avoids the overflow that index + count could hit; for
     * example, length 10, index 8 and count 3 throws because 8 > 7.
     */
    public void write(char[] buffer, int index, int count) {
        if (buffer == null)
            throw new ArgumentNullException("buffer");
        if (index < 0)
            throw new ArgumentOutOfRangeException("index", "< 0");
        if (count < 0)
            throw new ArgumentOutOfRangeException("count", "< 0");
        if (index > buffer.length - count)
            throw new ArgumentOutOfRangeException(
                    "index + count > buffer.Length");

        ensureOpen();
        copyChars(buffer, index, count);
        if (this.autoFlush)
            this.flush();
    }

    /**
     * Copies in chunks of the free buffer space and flushes when the buffer is full. BufferCopier
     * counts bytes, so offsets and lengths are doubled for 2-byte chars. Example: a 256-char
     * buffer holding 250 chars takes 6 of 10 chars, the next pass flushes, and then the other 4 go
     * in.
     */
    private void copyChars(char[] buffer, int index, int count) {
        while (count > 0) {
            int n = this.charBuffer.length - this.charCount;
            if (n == 0) {
                flushChars();
                n = this.charBuffer.length;
            }

            if (n > count)
                n = count;
            BufferCopier.copy(ManagedArray.wrap(buffer), index * 2,
                    ManagedArray.wrap(this.charBuffer), this.charCount * 2,
                    n * 2);
            count -= n;
            index += n;
            this.charCount += n;
        }
    }

    /**
     * Uses the same chunking as copyChars but reads from s; index is the next position in s.
     */
    private void copyString(String s) {
        int length = s.length();
        int index = 0;
        while (length > 0) {
            int n = this.charBuffer.length - this.charCount;
            if (n == 0) {
                flushChars();
                n = this.charBuffer.length;
            }

            if (n > length)
                n = length;
            for (int k = 0; k < n; k++)
                this.charBuffer[k + this.charCount] = s.charAt(k + index);
            length -= n;
            index += n;
            this.charCount += n;
        }
    }

    /**
     * A full buffer is encoded before the char is stored, so charCount never passes the buffer's
     * length.
     */
    @Override
    public void write(char c) {
        ensureOpen();
        if (this.charCount >= this.charBuffer.length)
            this.flushChars();
        this.charBuffer[this.charCount++] = c;
        if (this.autoFlush)
            this.flush();
    }

    @Override
    public void write(char[] chars) {
        ensureOpen();
        if (chars != null)
            copyChars(chars, 0, chars.length);
        if (this.autoFlush)
            this.flush();
    }

    @Override
    public void write(String s) {
        ensureOpen();
        if (s != null)
            copyString(s);
        if (this.autoFlush)
            this.flush();
    }

    @Override
    public void close() {
        release(true);
    }

    private void ensureOpen() {
        if (this.closed)
            throw new ObjectDisposedException("StreamWriter");
    }
}
