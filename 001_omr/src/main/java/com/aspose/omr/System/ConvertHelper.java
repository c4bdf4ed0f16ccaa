/*
 * Int32 conversions in which null text gives 0, other text goes through IntegerHelper.parse and
 * doubles round half to even.
 */
package com.aspose.omr.System;

/**
 * System.Convert members for Int32.
 */
public final class ConvertHelper
{
    private ConvertHelper()
    {
    }

    /** Convert.ToInt32(string): null gives 0. */
    public static int parseInt(String s)
    {
        return s == null ? 0 : IntegerHelper.parse(s);
    }

    /** Convert.ToInt32(double): rounds half to even. */
    public static int toInt(double value)
    {
        // Math.rint rounds 2.5 to 2 and 3.5 to 4; the cast then clamps values beyond the int range
        // and turns NaN into 0.
        return (int) Math.rint(value);
    }

    public static boolean isNotNullOrEmpty(String s)
    {
        return s != null && s.length() > 0;
    }

    public static String intToString(int value)
    {
        return String.valueOf(value);
    }
}
