package com.aspose.omr.codec;

import com.aspose.omr.file.EndOfStreamException;
import com.aspose.omr.imaging.OffsetStream;

/**
 * Class handling reading of bits.
 */
public class BitReader {
    /**
     * Bitmasks used to extract the desired bits.
     */
    private final static byte[] MASKS = {1, 0x3, 0x7, 0xF, 0x1F, 0x3F, 0x7F, (byte) 0xFF};
    /**
     * The inner stream
     */
    private final OffsetStream stream;
    /**
     * The current byte
     */
    private int currentByte;
    /**
     * How many bits have been read from the current byte
     */
    private int bitCount;

    /**
     * Creates a new instance.
     */
    public BitReader(OffsetStream stream) {
        this.stream = stream;
        // -1 means no byte is cached, so the first readBits call fetches one.
        this.bitCount = -1;
    }

    /**
     * Read the specified number of bytes into buffer, starting from offset.
     */
    public int read(byte[] buffer, int offset, int count) {
        // Drops any partly used byte, so byte reads and later bit reads start on a whole byte.
        this.reset();
        return this.stream.read(buffer, offset, count);
    }

    /**
     * Reads count bits from stream.
     */
    public int readBits(int count) {
        int result = 0;
        int filledBits = 0;
        int bitsToRead;

        while (count > 0) {
            // Fetches a new byte when none is cached or all 8 of its bits are used.
            if (this.bitCount < 0 || 8 <= this.bitCount) {
                this.currentByte = this.stream.readByte();
                this.bitCount = 0;
                if (this.currentByte == -1)
                    throw new EndOfStreamException();
            }
            // A request that runs past the current byte takes only what is left; the rest comes
            // from the next byte. For example, bitCount 5 and count 6 gives 3 bits now and 3 from
            // the next byte.
            if (this.bitCount + count - 8 > 0)
                bitsToRead = 8 - this.bitCount;
            else
                bitsToRead = count;

            // Bits fill the result from the least significant end. The cached byte is shifted as
            // it is used, so its low bits are always the unread ones.
            result |= (this.currentByte & (MASKS[bitsToRead - 1] & 0xff)) << filledBits;
            filledBits += bitsToRead;
            count -= bitsToRead;
            this.bitCount += bitsToRead;

            // Use the next bits of current byte if there are any left.
            if (this.bitCount < 8)
                this.currentByte >>= bitsToRead;
        }
        return result;
    }

    /**
     * Resets the internal cache; makes next read retrieve a full byte
     */
    public void reset() {
        this.bitCount = -1;
    }
}
