/*
 * Packs variable-length bit codes, most significant bit first, into bytes sent to a
 * JpegDataWriter. Pending bits sit at the top of a 24-bit window in bitBuffer, and bitCount says
 * how many of them are valid; it is 0 to 7 between calls. flush pads the pending bits to a byte
 * and discards anything left over.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.ComparerException;

public class BitWriter {
    private final JpegDataWriter stream;
    private int bitCount;
    private int bitBuffer;

    // Constructors

    public BitWriter(JpegDataWriter stream) {
        this.stream = stream;
        this.bitCount = 0;
        this.bitBuffer = 0;
    }

    // Properties

    public final JpegDataWriter getStream() { return this.stream; }

    // Internal methods

    public final void writeBits(int value, int numBits) {
        if (numBits == 0) {
            throw new ComparerException("Attempt to write 0 bits");
        }
        int num = this.bitCount;
        // Keeps only the low numBits bits and places them just below the pending ones. For
        // example, 3 pending bits plus 5 new ones give a shift of 24 - 8 = 16. The shift stays
        // inside the window only while bitCount + numBits is at most 24.
        int num2 = value & ((1 << numBits) - 1);
        num += numBits;
        int num3 = this.bitBuffer | (num2 << (0x18 - num));
        while (num >= 8) {
            // Bits 23..16 hold the oldest complete byte.
            int num4 = (num3 >> 0x10) & 255;
            writeByte((byte) num4);
            // A 0xFF byte is followed by a stuffed zero byte
            if (num4 == 255) {
                writeByte((byte) 0);
            }
            num3 = num3 << 8;
            num -= 8;
        }
        this.bitBuffer = num3;
        this.bitCount = num;
    }

    public final void writeByte(byte value) {
        this.stream.writeByte(value);
    }

    public final void flush() {
        // Seven one bits complete any partial byte, and the reset drops whatever spills past it.
        // With no pending bits, 7 < 8, so nothing is written.
        writeBits(0x7f, 7);
        this.bitBuffer = 0;
        this.bitCount = 0;
    }
}
