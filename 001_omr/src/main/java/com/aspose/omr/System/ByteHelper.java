/*
 * Treats an int as an unsigned byte by keeping only its low eight bits before printing, and checks
 * parsed text against the range 0 to 255.
 */
package com.aspose.omr.System;

/**
 * Byte members: text of the unsigned value and parsing.
 */
public final class ByteHelper
{
    private ByteHelper()
    {
    }

    public static String toString(int value)
    {
        // Masking makes -1 print as 255 and 256 print as 0.
        return String.valueOf(value & 0xFF);
    }

    /** The unsigned byte under a .NET numeric format such as "X2". */
    public static String toString(int value, String format)
    {
        // Builds a composite format such as {0:X2} around the specifier and hands it the masked
        // value through StringHelper.format.
        return StringHelper.format("{0:" + format + "}", value & 0xFF);
    }

    public static String format(int value)
    {
        return toString(value);
    }

    public static String format(int value, String format)
    {
        return toString(value, format);
    }

    /** Byte.Parse: 0 to 255. */
    public static byte parse(String s)
    {
        int value = IntegerHelper.parse(s);
        if (value < 0 || value > 255)
        {
            throw new com.aspose.omr.internal.OverflowException("Value was either too large or too small for an unsigned byte.");
        }
        // The cast keeps the bit pattern, so text "200" comes back as the Java byte -56.
        return (byte) value;
    }
}
