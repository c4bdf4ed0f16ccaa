/*
 * Parses a string through NumberParser and narrows the result to a byte, accepting -128 through
 * 255.
 */
package com.aspose.omr.internal;

public final class ByteParser3 {

    public static byte parseByte(String s, IFormatProvider provider) {
        return parseByte(s, 7, provider);
    }

    public static byte parseByte(String s, int style, IFormatProvider provider) {
        long l = NumberParser.parseLong(s, style, provider);

        // Values above 255 or below -128 are rejected here.
        if (l > 255)
            throw new OverflowException("Value too large.");
        if (l < -128)
            throw new OverflowException("Value too small.");

        // Only the low 8 bits survive the cast, so 200 becomes -56 and 255 becomes -1.
        byte b = (byte) (l & 0xFFFFFFFFL);
        return b;
    }
}
