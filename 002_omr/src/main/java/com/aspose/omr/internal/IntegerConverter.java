/*
 * Parses int values through NumberParser and formats them through NumberFormatter. The overloads
 * without a provider pass NumberFormatInfo.getCurrentInfo(), and those without a format string
 * pass null.
 */
package com.aspose.omr.internal;

public final class IntegerConverter {

    public static int parse(String s, IFormatProvider provider) {
        return NumberParser.parseInt32(s, provider);
    }

    public static int parse(String s, int style, IFormatProvider provider) {
        return NumberParser.parseInt32(s, style, provider);
    }

    /**
     * Reports any exception from parse as false and stores 0 in output[0]. output must have at
     * least one slot, because the parsed value comes back through it.
     */
    public static boolean tryParse(String s, int style,
            IFormatProvider provider, int[] output) {
        try {
            output[0] = parse(s, style, provider);
            return true;
        } catch (Exception ex) {
            output[0] = 0;
            return false;
        }
    }

    public static String format(int value) {
        return NumberFormatter.format(null, value, NumberFormatInfo.getCurrentInfo());
    }

    public static String format(int value, IFormatProvider provider) {
        return NumberFormatter.format(null, value, provider);
    }

    public static String format(int value, String format) {
        return NumberFormatter.format(format, value, NumberFormatInfo.getCurrentInfo());
    }

    public static String format(int value, String format,
            IFormatProvider provider) {
        return NumberFormatter.format(format, value, provider);
    }

}
