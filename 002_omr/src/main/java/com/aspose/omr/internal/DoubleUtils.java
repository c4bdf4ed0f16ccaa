/*
 * Static helpers for double values that delegate parsing to NumberParser and formatting to
 * NumberFormatter. The format info comes either from the given provider or from the current one.
 */
package com.aspose.omr.internal;

public final class DoubleUtils
{
    public static boolean isNaN(double d)
    {
        return Double.isNaN(d);
    }

    public static boolean isNegativeInfinity(double d)
    {
        return d == Double.NEGATIVE_INFINITY;
    }

    public static boolean isPositiveInfinity(double d)
    {
        return d == Double.POSITIVE_INFINITY;
    }

    public static double parse(String s, IFormatProvider style)
    {
        return NumberParser.parseDouble(s, style);
    }

    public static double parse(String s, int start, IFormatProvider style)
    {
        return NumberParser.parseDouble(s, start, style);
    }

    /**
     * Reports success through the return value and the parsed number through value[0], so value
     * needs at least one element. Any exception from parsing is caught, which makes a failure
     * leave value[0] at 0 and return false.
     */
    public static boolean tryParse(String s, int start, IFormatProvider style, double[] value)
    {
        try
        {
            value[0] = parse(s, start, style);
            return true;
        }
        catch (Exception ex)
        {
            value[0] = 0;
            return false;
        }
    }

    public static String toGeneralString(double value)
    {
        // Uses the current format info rather than a caller-chosen provider, so the output depends
        // on the current settings.
        return NumberFormatter.format("G", value, NumberFormatInfo.getCurrentInfo());
    }

    public static String format(double value, IFormatProvider style)
    {
        // Passes a null format string, so NumberFormatter's handling of null decides the output.
        return NumberFormatter.format(null, value, NumberFormatInfo.getInstance(style));
    }

    public static String format(double value, String format, IFormatProvider style)
    {
        return NumberFormatter.format(format, value, NumberFormatInfo.getInstance(style));
    }
}
