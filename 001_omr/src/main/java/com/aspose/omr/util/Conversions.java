/*
 * Widens a boxed byte-like number to its unsigned 0..255 value.
 */
package com.aspose.omr.util;

/**
 * Byte values read as unsigned; the second argument is the .NET TypeCode of the source (6 for Byte).
 */
public final class Conversions
{
    private Conversions()
    {
    }

    public static int getBits(Object value, int typeCode)
    {
        // typeCode is ignored; byte -1 gives 255, and a non-Number value throws
        // ClassCastException.
        return ((Number) value).intValue() & 0xFF;
    }
}
