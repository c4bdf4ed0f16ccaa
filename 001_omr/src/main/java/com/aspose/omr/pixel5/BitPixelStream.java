/*
 * Reads and writes one bit per pixel, most significant bit first, moving to the next byte after
 * eight bits. skipRow restarts at bit 7 and jumps over the row padding, plus one byte when the row
 * ends partway through a byte.
 */
package com.aspose.omr.pixel5;

public class BitPixelStream extends PixelStream {

    public BitPixelStream(int width, int skip, byte[] bytes) {
        super(width, skip, bytes);
    }

    private int bitIndex = 7;

    @Override
    public void write(byte pixel) {
        // The bit is ORed in, so a write can set a bit but never clear one.
        bytes[pos] |= (pixel) << bitIndex;

        bitIndex--;
        if (bitIndex == -1) {
            bitIndex = 7;
            pos++;
        }
    }

    @Override
    public byte read() {
        byte pixel = (byte) ((bytes[pos] >> bitIndex) & 1);

        bitIndex--;
        if (bitIndex == -1) {
            bitIndex = 7;
            pos++;
        }

        return pixel;
    }

    @Override
    public void skipRow() {
        // a partially used last byte of the row has not been advanced past yet
        bitIndex = 7;

        // Example: width 10 and skip 2 mean ten reads leave pos 1 mid-byte, so pos moves to 4.
        if (width % 8 == 0) {
            pos += skip;
        } else {
            pos += (skip + 1);
        }
    }
}
