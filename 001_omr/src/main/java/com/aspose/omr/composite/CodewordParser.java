/*
 * Converts a string of binary digits into base 928 codewords, one 69-bit group at a time, writing
 * each group's codewords in turn.
 */
package com.aspose.omr.composite;

import java.math.BigInteger;

/**
 * Base 928 compaction of the CC-A bit string (ISO/IEC 24723 5.4.2).
 */
public final class CodewordParser
{
    private static final BigInteger BASE = BigInteger.valueOf(928);

    private CodewordParser()
    {
    }

    /**
     * Each group of 69 bits gives 7 codewords, a last shorter group of n bits gives n / 10 + 1,
     * the highest order codeword first.
     */
    public static int[] parse(String bits)
    {
        int count = 0;
        for (int start = 0; start < bits.length(); start += 69)
        {
            // Example: 100 bits are a 69-bit group (7 codewords) and a 31-bit group (31 / 10 + 1 =
            // 4), 11 in all. An empty string gives an empty array.
            count += Math.min(69, bits.length() - start) / 10 + 1;
        }
        int[] codewords = new int[count];
        int index = 0;
        for (int start = 0; start < bits.length(); start += 69)
        {
            int length = Math.min(69, bits.length() - start);
            int digits = length / 10 + 1;
            // Any character other than 0 and 1 makes the BigInteger constructor throw
            // NumberFormatException.
            BigInteger value = new BigInteger(bits.substring(start, start + length), 2);
            // Repeated division by 928 yields the lowest-order digit first, so the group's slots
            // are filled from the last one backward.
            for (int i = digits - 1; i >= 0; i--)
            {
                BigInteger[] qr = value.divideAndRemainder(BASE);
                codewords[index + i] = qr[1].intValue();
                value = qr[0];
            }
            index += digits;
        }
        return codewords;
    }
}
