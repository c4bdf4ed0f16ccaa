/*
 * Reads and writes four bits per pixel, high nibble first. Writing a high nibble replaces the
 * whole byte, while writing a low nibble ORs into it and moves to the next byte. skipRow adds one
 * extra byte when a row ends after a high nibble.
 */
package com.aspose.omr.pixel5;

public class NibblePixelStream extends PixelStream {

    public NibblePixelStream(int width, int skip, byte[] bytes) {
        super(width, skip, bytes);
    }

    private boolean highNibble = true;

    @Override
    public void write(byte pixel) {
        if (highNibble) {
            bytes[pos] = (byte) ((pixel & 0xf) << 4);
        } else {
            bytes[pos] |= (pixel & 0xf);
            pos++;
        }

        highNibble = !highNibble;
    }

    @Override
    public byte read() {
        byte b = bytes[pos];

        byte pixel;
        if (highNibble) {

            pixel = (byte) ((b >> 4) & 0xf);

        } else {
            pixel = (byte) (b & 0xf);
            pos++;
        }

        highNibble = !highNibble;

        return pixel;
    }

    @Override
    public void skipRow() {
        // Example: width 3 and skip 1 mean three reads leave pos 1 at a low nibble, so pos becomes
        // 3.
        if (!highNibble) {
            pos += skip + 1;
        } else {
            pos += skip;
        }
        highNibble = true;
    }
}
