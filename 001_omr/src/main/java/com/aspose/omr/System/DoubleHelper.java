/*
 * Static double helpers: NaN test, ordering, hashing from the bit pattern, formatting through
 * StringHelper and parsing with optional thousands separators. Hash codes and toBits all come from
 * getHashCode, and formatting turns a numeric format into a composite one like "{0:F2}".
 */
package com.aspose.omr.System;

/**
 * The static members of .NET's System.Double: formatting, parsing under NumberStyles flags, and
 * the bit patterns used by equality and hash codes.
 */
public final class DoubleHelper
{
    private DoubleHelper()
    {
    }

    public static boolean isNaN(double value)
    {
        return Double.isNaN(value);
    }

    public static int compare(double a, double b)
    {
        return Double.compare(a, b);
    }

    /** The bit pattern folded to 32 bits, as hash codes combine it. */
    public static int toBits(double value)
    {
        return getHashCode(value);
    }

    public static long doubleToInt64Bits(double value)
    {
        return Double.doubleToLongBits(value);
    }

    /** Double.GetHashCode: the two halves of the bit pattern combined. */
    public static int getHashCode(double value)
    {
        // doubleToLongBits maps every NaN to one pattern, so all NaNs hash alike.
        long bits = Double.doubleToLongBits(value);
        // XOR of the low and high 32 bits: 1.0 has bits 0x3FF0000000000000, giving 0 ^ 0x3FF00000
        // = 0x3FF00000.
        return (int) bits ^ (int) (bits >> 32);
    }

    public static int hash(double value)
    {
        return getHashCode(value);
    }

    public static String toString(double value)
    {
        return format(value);
    }

    public static String format(double value)
    {
        return StringHelper.format("{0}", value);
    }

    /** The value under a .NET numeric format such as "F2" or "0.##". */
    public static String format(double value, String format)
    {
        return StringHelper.format("{0:" + format + "}", value);
    }

    public static String format(double value, Object culture)
    {
        return format(value);
    }

    public static String format(double value, String format, Object culture)
    {
        return format(value, format);
    }

    /**
     * Double.TryParse: puts the value (or 0) in result[0] and says whether s was a number under
     * the NumberStyles flags (64 allows thousands separators).
     */
    public static boolean tryParse(String s, int styles, Object culture, double[] result)
    {
        // Set first so every failure leaves 0 in the result.
        result[0] = 0;
        if (s == null)
        {
            return false;
        }
        String text = s.trim();
        if ((styles & 64) != 0)
        {
            // All commas are removed, wherever they are: "1,234.5" parses as 1234.5; without flag
            // 64 it fails.
            text = text.replace(",", "");
        }
        // Java's parseDouble accepts a trailing d, D, f or F type suffix, so such text is refused
        // here.
        if (text.length() == 0 || text.endsWith("d") || text.endsWith("D") || text.endsWith("f") || text.endsWith("F"))
        {
            return false;
        }
        try
        {
            result[0] = Double.parseDouble(text);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
}
