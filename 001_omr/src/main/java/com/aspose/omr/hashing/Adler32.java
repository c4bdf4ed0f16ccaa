/*
 * Computes a running Adler-32 checksum, with both 16-bit sums packed into one long between calls.
 */
package com.aspose.omr.hashing;

/**
 * The Adler-32 checksum of zlib streams.
 */
public final class Adler32
{
    private static final int MOD = 65521;

    private Adler32()
    {
    }

    /**
     * Returns the checksum updated with count bytes of buffer from offset; start with 1.
     */
    public static long update(long checksum, byte[] buffer, int offset, int count)
    {
        long a = checksum & 0xffff;
        long b = (checksum >> 16) & 0xffff;
        for (int i = offset; i < offset + count; i++)
        {
            // Reducing after each byte keeps both sums below 65521; one byte 0x61 starting from 1
            // gives 0x00620062.
            a = (a + (buffer[i] & 0xff)) % MOD;
            b = (b + a) % MOD;
        }
        return b << 16 | a;
    }
}
