/*
 * Copies one bit per step, so ranges may start mid-byte; target bits outside the range keep their
 * values.
 */
package com.aspose.omr.imaging4;

/**
 * Bit-level copies between byte arrays; bit positions count from the most significant bit of
 * the first byte.
 */
public final class BitUtils
{
    private BitUtils()
    {
    }

    public static void copyBits(byte[] source, int sourceBit, byte[] target, int targetBit, int count)
    {
        for (int i = 0; i < count; i++)
        {
            int s = sourceBit + i;
            int t = targetBit + i;
            // Bit 10 lies in byte 1 with mask 0x20, since 7 - (10 & 7) is 5.
            int bit = (source[s >> 3] >> (7 - (s & 7))) & 1;
            int mask = 1 << (7 - (t & 7));
            target[t >> 3] = (byte) (bit != 0 ? target[t >> 3] | mask : target[t >> 3] & ~mask);
        }
    }
}
