/*
 * Parses text as an unsigned 32-bit value kept in a long; the shorter overloads default to base 10
 * and a null provider.
 */
package com.aspose.omr.numbers;

import com.aspose.omr.System.ConversionException;
import com.aspose.omr.System.FormatProvider;

/**
 * Parses unsigned 32-bit integers, in base 2, 8, 10 or 16.
 */
public final class UInt32Parser {

    private UInt32Parser() {
    }

    public static long parse(String s) {
        return parse(s, 10, null);
    }

    public static long parse(String s, FormatProvider provider) {
        return parse(s, 10, provider);
    }

    public static long parse(String s, int radix) {
        return parse(s, radix, null);
    }

    public static long parse(String s, int radix, FormatProvider provider) {
        long value = LongParser.parse(s, radix, provider);
        // Values that fit a long but not 32 unsigned bits are rejected here: "4294967295" passes,
        // while "-1" and "4294967296" throw ConversionException.
        if (value < 0 || value > 0xFFFFFFFFL)
            throw new ConversionException("Value was either too large or too small for a UInt32.");
        return value;
    }
}
