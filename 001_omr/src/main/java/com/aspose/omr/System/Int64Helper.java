/*
 * Formats longs as plain decimal text and parses them in decimal or hexadecimal, turning Java's
 * parse errors into FormatException.
 */
package com.aspose.omr.System;

import com.aspose.omr.calendar.NumberStyles;

/**
 * Int64 text and parsing under NumberStyles flags (512 reads hexadecimal digits).
 */
public final class Int64Helper
{
    private Int64Helper()
    {
    }

    public static String format(long value)
    {
        return String.valueOf(value);
    }

    public static String format(long value, Object culture)
    {
        // The culture argument is not consulted, so the result always equals the one-argument
        // overload.
        return String.valueOf(value);
    }

    public static long parse(String s, int styles, Object culture)
    {
        if (s == null)
        {
            throw new ArgumentNullException("s");
        }
        try
        {
            // Hex text is trimmed and read as unsigned, so "FFFFFFFFFFFFFFFF" gives -1 and a minus
            // sign is refused.
            return (styles & NumberStyles.ALLOW_HEX_SPECIFIER) != 0 ? Long.parseUnsignedLong(s.trim(), 16) : Long.parseLong(s.trim());
        }
        catch (NumberFormatException e)
        {
            throw new FormatException("Input string was not in a correct format.");
        }
    }
}
