/*
 * Turns a byte stream into characters chunk by chunk. fill reads up to 4096 bytes and decodes them
 * into charBuffer, and charPos and charLen mark the decoded part not yet handed out. Every read
 * method first uses what is left of that window and calls fill only when it is empty. The first
 * chunk is checked once for a byte order mark, which may swap the encoding and decoder before any
 * byte is decoded. Disposing closes the underlying stream and nulls it, after which every read
 * throws.
 */
package com.aspose.omr.file;

import com.aspose.omr.System.Text.Decoder;
import com.aspose.omr.System.Text.Encoding;

/**
 * Reads characters from a byte stream in a given encoding. A byte order mark at the start of the
 * stream selects UTF-8 or UTF-16 instead, and is skipped.
 */
public class StreamReader extends TextReader {
    private ByteStream stream;
    private Encoding encoding;
    private Decoder decoder;
    private final byte[] byteBuffer = new byte[4096];
    private char[] charBuffer;
    /**
     * charBuffer[charPos..charLen) holds decoded characters not yet returned.
     */
    private int charPos;
    private int charLen;
    /**
     * True until the first chunk has been read, so only the stream's first bytes are tested for a
     * byte order mark.
     */
    private boolean checkPreamble = true;
    /**
     * Set once the stream returns no bytes; fill then stops reading.
     */
    private boolean endOfBytes;

    public StreamReader(ByteStream stream) {
        this(stream, Encoding.getUTF8());
    }

    public StreamReader(ByteStream stream, Encoding encoding) {
        if (stream == null || encoding == null) {
            throw new IllegalArgumentException(stream == null ? "stream" : "encoding");
        }
        if (!stream.canRead()) {
            throw new IllegalArgumentException("Stream was not readable.");
        }
        this.stream = stream;
        setEncoding(encoding);
    }

    public StreamReader(String path) {
        this(path, Encoding.getUTF8());
    }

    public StreamReader(String path, Encoding encoding) {
        this(new FileStream(path, FileMode.open, FileAccess.read), encoding);
    }

    private void setEncoding(Encoding value) {
        encoding = value;
        decoder = value.getDecoder();
        // Sized from the encoding's worst case for a full byte buffer plus two spare slots. It is
        // rebuilt with the decoder, since a new encoding may need more room.
        charBuffer = new char[value.getMaxCharCount(byteBuffer.length) + 2];
    }

    public Encoding getCurrentEncoding() {
        return encoding;
    }

    public ByteStream getBaseStream() {
        return stream;
    }

    private void checkOpen() {
        if (stream == null) {
            throw new IllegalStateException("Cannot read from a closed TextReader.");
        }
    }

    /**
     * Decodes the next chunk of bytes; returns false at the end of the stream.
     */
    private boolean fill() {
        charPos = 0;
        charLen = 0;
        // A chunk can decode to nothing, for example a first chunk that is only a 3-byte mark. In
        // that case the next chunk is read rather than reporting the end.
        while (charLen == 0 && !endOfBytes) {
            int count = stream.read(byteBuffer, 0, byteBuffer.length);
            if (count <= 0) {
                endOfBytes = true;
                break;
            }
            int start = 0;
            if (checkPreamble) {
                checkPreamble = false;
                start = detectPreamble(count);
            }
            charLen = decoder.getChars(byteBuffer, start, count - start, charBuffer, 0);
        }
        return charLen > 0;
    }

    /**
     * Switches to the encoding named by a byte order mark at the start; returns its length.
     */
    private int detectPreamble(int count) {
        // The -1 defaults let a first chunk shorter than three bytes be tested without reading
        // past count.
        int b0 = count > 0 ? byteBuffer[0] & 0xff : -1;
        int b1 = count > 1 ? byteBuffer[1] & 0xff : -1;
        int b2 = count > 2 ? byteBuffer[2] & 0xff : -1;
        if (b0 == 0xEF && b1 == 0xBB && b2 == 0xBF) {
            setEncoding(Encoding.getUTF8());
            return 3;
        }
        if (b0 == 0xFF && b1 == 0xFE) {
            // FF FE, the little-endian UTF-16 mark, selects getUnicode; FE FF below selects the
            // big-endian form.
            setEncoding(Encoding.getUnicode());
            return 2;
        }
        if (b0 == 0xFE && b1 == 0xFF) {
            setEncoding(Encoding.getBigEndianUnicode());
            return 2;
        }
        // With no mark, the given encoding stays and decoding starts at byte 0.
        return 0;
    }

    @Override
    public int peek() {
        checkOpen();
        // Same as read, but charPos is not advanced.
        if (charPos == charLen && !fill()) {
            return -1;
        }
        return charBuffer[charPos];
    }

    @Override
    public int read() {
        checkOpen();
        if (charPos == charLen && !fill()) {
            return -1;
        }
        return charBuffer[charPos++];
    }

    @Override
    public int readBlock(char[] buffer, int index, int count) {
        checkOpen();
        int total = 0;
        // Keeps refilling across chunks, so fewer than count characters come back only at the end;
        // that is 0 when nothing is left.
        while (total < count && (charPos < charLen || fill())) {
            int n = Math.min(count - total, charLen - charPos);
            System.arraycopy(charBuffer, charPos, buffer, index + total, n);
            charPos += n;
            total += n;
        }
        return total;
    }

    /**
     * The next line without its terminator ("\n", "\r" or "\r\n"), or null at the end.
     */
    @Override
    public String readLine() {
        checkOpen();
        // Checked first so that the end gives null, while an empty line gives "".
        if (charPos == charLen && !fill()) {
            return null;
        }
        StringBuilder line = new StringBuilder();
        while (charPos < charLen || fill()) {
            char c = charBuffer[charPos++];
            if (c == '\n') {
                return line.toString();
            }
            if (c == '\r') {
                // The lookahead may refill, and fill resets charPos to 0, so a "\r\n" split across
                // two chunks is still consumed as one terminator.
                if ((charPos < charLen || fill()) && charBuffer[charPos] == '\n') {
                    charPos++;
                }
                return line.toString();
            }
            line.append(c);
        }
        // A last line without a terminator is still returned. "a\nb" reads as "a", then "b", then
        // null; "a\n" reads as "a", then null.
        return line.toString();
    }

    @Override
    public String readToEnd() {
        checkOpen();
        StringBuilder text = new StringBuilder();
        while (charPos < charLen || fill()) {
            text.append(charBuffer, charPos, charLen - charPos);
            charPos = charLen;
        }
        return text.toString();
    }

    public boolean isEndOfStream() {
        checkOpen();
        // May read and decode the next chunk to find out.
        return charPos == charLen && !fill();
    }

    @Override
    protected void disposeInternal(boolean disposing) {
        if (disposing && stream != null) {
            stream.close();
        }
        stream = null;
        super.disposeInternal(disposing);
    }
}
