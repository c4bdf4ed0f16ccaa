/*
 * Parses ints and longs from text, renders ints in a radix, and converts boxed values to integer
 * types. Parsing trims the text and turns NumberFormatException into FormatException. Every radix
 * other than 10 reads the digits as unsigned bits. All Convert-style methods share the private
 * round, which widens each input to a long before the method narrows or masks it.
 */
package com.aspose.omr.System;

import java.util.Base64;

/**
 * The static members of .NET's System.Int32 and System.Convert for integers: parsing in a radix,
 * radix text, and the Convert.ToXxx conversions (a real value rounds half to even).
 */
public final class IntegerHelper
{
    private IntegerHelper()
    {
    }

    /** Int32.Parse: optional sign and white space around the digits. */
    public static int parse(String s)
    {
        return parse(s, 10);
    }

    /** Convert.ToInt32(s, radix): digits in radix 2, 8, 10 or 16. */
    public static int parse(String s, int radix)
    {
        if (s == null)
        {
            throw new ArgumentNullException("s");
        }
        try
        {
            // In radix 16, "FFFFFFFF" gives -1 through the unsigned parse, and a minus sign is
            // refused. Radix 10 accepts a sign but is range-checked, so "2147483648" fails.
            return radix == 10 ? Integer.parseInt(s.trim()) : Integer.parseUnsignedInt(s.trim(), radix);
        }
        catch (NumberFormatException e)
        {
            throw new FormatException("Input string was not in a correct format.");
        }
    }

    public static int parseInt(String s)
    {
        return parse(s);
    }

    public static int parseInt(String s, int radix)
    {
        return parse(s, radix);
    }

    public static int parseRadix(String s, int radix)
    {
        return parse(s, radix);
    }

    public static int parseWithRadix(String s, int radix)
    {
        return parse(s, radix);
    }

    public static long parseLong(String s)
    {
        try
        {
            return Long.parseLong(s.trim());
        }
        catch (NumberFormatException e)
        {
            throw new FormatException("Input string was not in a correct format.");
        }
    }

    /** Int32.TryParse: puts the value (or 0) in result[0] and says whether s was a number. */
    public static boolean tryParse(String s, int[] result)
    {
        try
        {
            // A null s throws inside the try and is caught like bad digits, giving false and 0.
            result[0] = Integer.parseInt(s.trim());
            return true;
        }
        catch (RuntimeException e)
        {
            result[0] = 0;
            return false;
        }
    }

    public static String toString(int value)
    {
        return String.valueOf(value);
    }

    /** Convert.ToString(value, radix): the two's complement bits for a negative value. */
    public static String toString(int value, int radix)
    {
        // Negative values print their unsigned bits in lowercase: -1 in radix 16 gives "ffffffff",
        // and in radix 2 thirty-two ones.
        return radix == 10 ? String.valueOf(value) : Integer.toUnsignedString(value, radix);
    }

    public static String toRadixString(int value, int radix)
    {
        return toString(value, radix);
    }

    public static String toText(int value)
    {
        return String.valueOf(value);
    }

    public static String convertToString(int value, Object culture)
    {
        return String.valueOf(value);
    }

    public static String format(int value)
    {
        return String.valueOf(value);
    }

    /** The value under a .NET numeric format such as "D3", "X2" or "000". */
    public static String format(int value, String format)
    {
        return StringHelper.format("{0:" + format + "}", value);
    }

    public static int compare(long a, long b)
    {
        return Long.compare(a, b);
    }

    public static int compare(double a, double b)
    {
        // Double.compare orders NaN above every number and -0.0 below 0.0.
        return Double.compare(a, b);
    }

    public static int hash(int value)
    {
        return value;
    }

    public static String toBase64String(byte[] data)
    {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] fromBase64String(String text)
    {
        // The MIME decoder skips line breaks and any character outside the Base64 alphabet instead
        // of failing on them.
        return Base64.getMimeDecoder().decode(text);
    }

    /**
     * Booleans become 1 or 0 and chars become their code. Doubles and floats round half to even,
     * so 2.5 gives 2 and 3.5 gives 4. Other Numbers truncate through longValue, and a non-Number
     * input throws ClassCastException.
     */
    private static long round(Object value)
    {
        if (value instanceof Boolean)
        {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Character)
        {
            return (Character) value;
        }
        if (value instanceof Double || value instanceof Float)
        {
            return (long) Math.rint(((Number) value).doubleValue());
        }
        return ((Number) value).longValue();
    }

    public static int toInt(Object value)
    {
        // The long is narrowed without a range check, so 4294967297 becomes 1.
        return (int) round(value);
    }

    public static int roundToInt(Object value)
    {
        return (int) round(value);
    }

    public static long toLong(Object value)
    {
        return round(value);
    }

    public static byte toByte(Object value)
    {
        // Keeps the low eight bits, so 300 becomes 44.
        return (byte) round(value);
    }

    public static float toFloat(Object value)
    {
        return ((Number) value).floatValue();
    }

    public static int toUInt16(Object value)
    {
        // The mask keeps the low 16 bits, so -1 becomes 65535.
        return (int) (round(value) & 0xFFFF);
    }

    public static long toUInt32(Object value)
    {
        // The mask gives the unsigned 32-bit value in a long, so -1 becomes 4294967295.
        return round(value) & 0xFFFFFFFFL;
    }

    public static long toUInt64(Object value)
    {
        // No mask is applied: the signed long is returned as it is, so -1 stays -1.
        return round(value);
    }
}
