/*
 * Wraps a CodecFactory stream and builds values from its bytes; close closes the wrapped stream.
 */
package com.aspose.omr.internal;

/**
 * Reads little-endian values from a stream.
 */
public class BinaryReader {
    private CodecFactory stream;

    public BinaryReader(CodecFactory stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        this.stream = stream;
    }

    /**
     * Reads until count bytes are in buffer or the stream ends; returns the number read.
     */
    public int read(byte[] buffer, int offset, int count) {
        int total = 0;
        // The stream may return fewer bytes than asked for, so reading repeats until count is
        // reached. A result below count only means that a zero or negative read ended the loop.
        while (total < count) {
            int n = this.stream.read(buffer, offset + total, count - total);
            if (n <= 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    /**
     * Reads two bytes, low byte first; throws StreamException at the end of the stream.
     */
    public int readUInt16() {
        int low = this.stream.readByte();
        int high = this.stream.readByte();
        // Both bytes are read before the check, so when this throws at the end of the stream, one
        // byte may already have been consumed.
        if (low < 0 || high < 0) {
            throw new StreamException("Unable to read beyond the end of the stream.", null);
        }
        // Example: the bytes 0x34 then 0x12 give 0x1234, which is 4660.
        return low | (high << 8);
    }

    public void close() {
        this.stream.close();
    }
}
