/*
 * Parses short values through NumberParser and formats them through NumberFormatter with the
 * caller's format and provider.
 */
package com.aspose.omr.internal;

public final class ShortConverter {

    public static short parse(String s, int style, IFormatProvider provider) {
        return NumberParser.parseInt16(s, style, provider);
    }

    public static String format(short value, String format,
            IFormatProvider provider) {
        return NumberFormatter.format(format, value, provider);
    }

}
