package com.aspose.omr.pixel5;

/**
 * holds a very simple stateful cursor over a byte array. knows only about a skip
 */
public class PixelStream {

    /**
     * skip is added to pos at every row end. width is not read by this class.
     */
    public PixelStream(int width, int skip, byte[] bytes) {
        this.width = width;
        this.skip = skip;
        this.bytes = bytes;
    }

    public void write(byte pixel) {
        // pos starts at 0 and is not checked here; going past the end of bytes throws.
        bytes[pos++] = pixel;
    }

    public byte read() {
        return bytes[pos++];
    }

    public void skipRow() {
        pos += skip;
    }

    protected int width;
    protected int skip;

    protected byte[] bytes;
    protected int pos;
}
