/*
 * Both methods mask the number to its low byte and ignore typeCode, so encoding and decoding give
 * the same result.
 */
package com.aspose.omr.util;

/**
 * Byte fields of records read as unsigned values; the second argument is the .NET TypeCode of
 * the source (6 for Byte), as in flags.TypeUtil.
 */
public final class ValueCast
{
    private ValueCast()
    {
    }

    /** The byte as the unsigned value stored in a flags word. */
    public static int encodeBits(Object value, int typeCode)
    {
        // (byte) -56 gives 200; a non-Number value throws ClassCastException.
        return ((Number) value).intValue() & 0xFF;
    }

    /** The byte as the unsigned value read from a flags word. */
    public static int decodeBits(Object value, int typeCode)
    {
        return ((Number) value).intValue() & 0xFF;
    }
}
