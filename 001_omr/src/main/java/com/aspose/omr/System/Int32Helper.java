/*
 * Formats and parses ints the way Int32's static methods do. Culture arguments are accepted but
 * never read, so output and parsing are the same in every culture. Format strings go through
 * StringHelper.format. Parsing goes through tryParse, and parse wraps tryParse to throw where
 * tryParse returns false.
 */
package com.aspose.omr.System;

import com.aspose.omr.calendar.NumberStyles;

/**
 * The static members of .NET's System.Int32: formatting and parsing under NumberStyles flags
 * (512 reads hexadecimal digits).
 */
public final class Int32Helper
{
    private Int32Helper()
    {
    }

    public static String toString(int value)
    {
        return String.valueOf(value);
    }

    public static String toString(int value, Object culture)
    {
        return String.valueOf(value);
    }

    public static String format(int value)
    {
        return String.valueOf(value);
    }

    public static String format(int value, Object culture)
    {
        return String.valueOf(value);
    }

    /** The value under a .NET numeric format such as "D2" or "X4". */
    public static String format(int value, String format)
    {
        return StringHelper.format("{0:" + format + "}", value);
    }

    public static String format(int value, String format, Object culture)
    {
        return format(value, format);
    }

    /**
     * .NET hashes an int to itself.
     */
    public static int getHashCode(int value)
    {
        return value;
    }

    public static int parse(String s, int styles, Object culture)
    {
        int[] result = new int[1];
        // Checked before tryParse so that null reports as a null argument and not as a bad format.
        if (s == null)
        {
            throw new ArgumentNullException("s");
        }
        if (!tryParse(s, styles, culture, result))
        {
            throw new FormatException("Input string was not in a correct format.");
        }
        return result[0];
    }

    public static boolean tryParse(String s, int[] result)
    {
        // Uses NumberStyles.INTEGER and no culture.
        return tryParse(s, NumberStyles.INTEGER, null, result);
    }

    /** Int32.TryParse: puts the value (or 0) in result[0] and says whether s was a number. */
    public static boolean tryParse(String s, int styles, Object culture, int[] result)
    {
        // Reset first, so a failed parse always leaves 0, as TryParse does.
        result[0] = 0;
        if (s == null)
        {
            return false;
        }
        try
        {
            // Only the hex flag is looked at, and surrounding whitespace is always trimmed. Hex
            // text is read as unsigned 32 bits, so "FFFFFFFF" gives -1. Decimal text keeps its
            // sign and must fit in an int, so "2147483648" fails.
            result[0] = (styles & NumberStyles.ALLOW_HEX_SPECIFIER) != 0 ? Integer.parseUnsignedInt(s.trim(), 16) : Integer.parseInt(s.trim());
            return true;
        }
        catch (NumberFormatException e)
        {
            // Overflow, an empty string and any stray character all end here.
            return false;
        }
    }
}
