/*
 * Parses text into a float in four steps. It first matches the culture's NaN and infinity symbols.
 * It then rewrites the culture's group, decimal and negative signs into Java form, checks the last
 * character, and hands the text to Float.parseFloat. Parse errors become FormatException, and a
 * result that overflows becomes ConversionException.
 */
package com.aspose.omr.numbers;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ConversionException;
import com.aspose.omr.System.FormatException;
import com.aspose.omr.System.FormatProvider;
import com.aspose.omr.calendar.NumberFormatInfo;
import com.aspose.omr.calendar.NumberStyles;

/**
 * Parses single-precision numbers in the provider's culture; the style is the NumberStyles
 * flags (64 allows thousands separators).
 */
public final class FloatParser {

    /**
     * The only style bit this parser reads; other flags in style do not change the parse.
     */
    private static final int ALLOW_THOUSANDS = 64;

    private FloatParser() {
    }

    public static float parse(String s) {
        return parse(s, NumberStyles.FLOAT | NumberStyles.ALLOW_THOUSANDS, null);
    }

    public static float parse(String s, int style) {
        return parse(s, style, null);
    }

    public static float parse(String s, FormatProvider provider) {
        return parse(s, NumberStyles.FLOAT | NumberStyles.ALLOW_THOUSANDS, provider);
    }

    public static float parse(String s, int style, FormatProvider provider) {
        if (s == null)
            throw new ArgumentNullException("s");
        NumberFormatInfo info = NumberFormatInfo.getInstance(provider);
        // Surrounding whitespace is dropped, so the symbol checks below match "  NaN " against a
        // NaN symbol of "NaN".
        String t = s.trim();
        if (t.equals(info.getNaNSymbol()))
            return Float.NaN;
        if (t.equals(info.getPositiveInfinitySymbol()))
            return Float.POSITIVE_INFINITY;
        if (t.equals(info.getNegativeInfinitySymbol()))
            return Float.NEGATIVE_INFINITY;
        // The group separator is removed before the decimal separator is rewritten, so with ','
        // for groups and '.' for decimals, "1,234.5" becomes "1234.5". The length check keeps an
        // empty separator from being replaced.
        if ((style & ALLOW_THOUSANDS) != 0 && info.getNumberGroupSeparator().length() > 0)
            t = t.replace(info.getNumberGroupSeparator(), "");
        t = t.replace(info.getNumberDecimalSeparator(), ".");
        if (t.startsWith(info.getNegativeSign()))
            t = "-" + t.substring(info.getNegativeSign().length());
        // parseFloat would also accept a trailing type suffix such as "1.5f" or "2d", and the
        // words "Infinity" and "NaN". Requiring a digit or '.' at the end rejects those, while
        // "1." is still read as 1.0.
        if (t.length() == 0 || !Character.isDigit(t.charAt(t.length() - 1)) && t.charAt(t.length() - 1) != '.')
            throw new FormatException("Input string was not in a correct format.");
        float value;
        try {
            value = Float.parseFloat(t);
        } catch (NumberFormatException e) {
            throw new FormatException("Input string was not in a correct format.", e);
        }
        // parseFloat returns infinity for text beyond the float range, such as "1e39", so that
        // case is reported as a conversion error.
        if (Float.isInfinite(value))
            throw new ConversionException("Value was either too large or too small for a Single.");
        return value;
    }
}
