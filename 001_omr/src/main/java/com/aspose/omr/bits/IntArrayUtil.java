/*
 * Turns a run of base-928 codewords into one binary string. Each group of codewords becomes a
 * single number, and that number is written as a bit field of fixed width; the fields are joined
 * in order.
 */
package com.aspose.omr.bits;

import java.math.BigInteger;

/**
 * Conversions of codeword arrays.
 */
public class IntArrayUtil
{
    private static final BigInteger BASE = BigInteger.valueOf(928);

    /**
     * Turns base 928 codewords back into the bit string they carry (CC-A, ISO/IEC 24723): each
     * group of up to 7 codewords is one number, most significant codeword first, written as
     * 10 * n - 1 bits for a group of n codewords (69 bits for a full group), most significant bit
     * first.
     */
    public static String toBitString(Integer[] values)
    {
        StringBuilder result = new StringBuilder();
        for (int start = 0; start < values.length; start += 7)
        {
            int count = Math.min(7, values.length - start);
            BigInteger number = BigInteger.ZERO;
            for (int i = 0; i < count; i++)
            {
                // Horner's rule, most significant codeword first: for the group [1, 0] the number
                // is 1 * 928 + 0 = 928.
                number = number.multiply(BASE).add(BigInteger.valueOf(values[start + i]));
            }
            int bitCount = 10 * count - 1;
            String bits = number.toString(2);
            // If a value needs more bits than the width allows, only its low bits are kept;
            // codewords of 928 or more are not rejected and simply make the number larger.
            if (bits.length() > bitCount)
            {
                bits = bits.substring(bits.length() - bitCount);
            }
            // Left-pads with zeros to the full width: 928 is 1110100000 (10 bits), so a
            // two-codeword group of width 19 gets 9 leading zeros. An empty array gives an empty
            // string.
            for (int i = bits.length(); i < bitCount; i++)
            {
                result.append('0');
            }
            result.append(bits);
        }
        return result.toString();
    }
}
