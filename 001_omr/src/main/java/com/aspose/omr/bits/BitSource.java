/*
 * Reads a byte array as a stream of bits in sequence. byteOffset and bitOffset together mark the
 * next unread bit, and readBits moves both forward, so each call continues where the previous call
 * stopped.
 */
package com.aspose.omr.bits;

/**
 * Reads bits from a byte array, most significant bit first.
 */
public class BitSource
{
    private final byte[] bytes;
    private int byteOffset;
    private int bitOffset;

    public BitSource(byte[] bytes)
    {
        this.bytes = bytes;
    }

    /** Index of the byte the next bit is read from. */
    public int getByteOffset()
    {
        return byteOffset;
    }

    /** Number of bytes of the source. */
    public int getByteLength()
    {
        return bytes.length;
    }

    /** Number of bits not read yet. */
    public int available()
    {
        return 8 * (bytes.length - byteOffset) - bitOffset;
    }

    /**
     * Reads numBits (1 to 32) bits as an unsigned value.
     */
    public int readBits(int numBits)
    {
        // The request must fit in an int and in the bits still unread; nothing is consumed when it
        // is refused.
        if (numBits < 1 || numBits > 32 || numBits > available())
        {
            throw new IllegalArgumentException(String.valueOf(numBits));
        }
        int result = 0;
        while (numBits > 0)
        {
            int bitsLeft = 8 - bitOffset;
            // Each pass takes as many bits as the current byte still holds, so a read that spans
            // bytes is done in two or more passes.
            int toRead = Math.min(numBits, bitsLeft);
            int shift = bitsLeft - toRead;
            // With bitOffset 3 and 4 bits wanted, bitsLeft is 5, shift is 1 and mask is 0x1E,
            // which selects the four bits just below the three already read; the shift then moves
            // them down to the low end.
            int mask = (0xFF >> (8 - toRead)) << shift;
            result = (result << toRead) | ((bytes[byteOffset] & mask) >> shift);
            numBits -= toRead;
            bitOffset += toRead;
            // Once a byte is used up, the offsets move to the start of the next byte, which keeps
            // bitOffset in 0..7.
            if (bitOffset == 8)
            {
                bitOffset = 0;
                byteOffset++;
            }
        }
        return result;
    }
}
