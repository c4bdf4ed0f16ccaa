/*
 * Parses a byte in the given radix by passing every argument to ByteParser2.
 */
package com.aspose.omr.internal;

public final class ByteParser {
    public static byte parseByte(String value, int radix, IFormatProvider provider) {
        return ByteParser2.parseByte(value, radix, provider);
    }
}
