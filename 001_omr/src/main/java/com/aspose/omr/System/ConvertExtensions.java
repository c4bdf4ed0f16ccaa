/*
 * Static conversions that report a parse outcome through a boolean and a one-element result array
 * instead of by throwing.
 */
package com.aspose.omr.System;

import java.util.Locale;

/**
 * Char case and TryParse for Int16 and Single; the parsed value goes into result[0].
 */
public final class ConvertExtensions
{
    private ConvertExtensions()
    {
    }

    public static char toUpperInvariantChar(char c)
    {
        // Upper-casing a String with Locale.ROOT may give more than one char, as 'ß' gives "SS";
        // charAt(0) keeps only the first.
        return String.valueOf(c).toUpperCase(Locale.ROOT).charAt(0);
    }

    /** Int16.TryParse: puts the value (or 0) in result[0] and says whether s was a number in range. */
    public static boolean tryParseInt16(String s, short[] result)
    {
        // Set first so that every failure leaves 0; a null s throws from trim inside the try and
        // yields false, as does text outside -32768 to 32767, e.g. "40000".
        result[0] = 0;
        try
        {
            result[0] = Short.parseShort(s.trim());
            return true;
        }
        catch (RuntimeException e)
        {
            return false;
        }
    }

    /** Single.TryParse with the invariant culture. */
    public static boolean tryParseFloat(String s, float[] result)
    {
        result[0] = 0;
        if (s == null)
        {
            return false;
        }
        String text = s.trim();
        // Float.parseFloat would accept Java type suffixes such as "1.5f", so text ending in one
        // is turned away before parsing.
        if (text.length() == 0 || text.endsWith("d") || text.endsWith("D") || text.endsWith("f") || text.endsWith("F"))
        {
            return false;
        }
        try
        {
            result[0] = Float.parseFloat(text);
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }
}
