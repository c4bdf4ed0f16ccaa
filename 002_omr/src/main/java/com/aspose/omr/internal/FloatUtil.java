/*
 * Static float helpers. They test for the two infinities, delegate parsing to FloatParser, and
 * format through NumberFormatter using the NumberFormatInfo for the given provider.
 */
package com.aspose.omr.internal;

public final class FloatUtil {
    /**
     * Exact comparison, so NaN and every finite value give false.
     */
    public static boolean isNegativeInfinity(float value) {
        return value == Float.NEGATIVE_INFINITY;
    }

    public static boolean isPositiveInfinity(float value) {
        return value == Float.POSITIVE_INFINITY;
    }

    public static float parseFloat(String value, IFormatProvider provider) {
        return FloatParser.parseFloat(value, provider);
    }

    public static float parseFloat(String value, int numberStyles, IFormatProvider provider) {
        return FloatParser.parseFloat(value, numberStyles, provider);
    }

    public static String floatToString(float value, IFormatProvider provider) {
        // A null format leaves the choice of default format to NumberFormatter.
        return NumberFormatter.format(null, value, NumberFormatInfo.getInstance(provider));
    }

    public static String floatToString(float value, String format, IFormatProvider provider) {
        return NumberFormatter.format(format, value, NumberFormatInfo.getInstance(provider));
    }

    /**
     * The result goes into value[0], so the array needs at least one element. Any exception is
     * caught; value[0] is then set to 0 and false is returned.
     */
    public static boolean tryParseFloat(String s, int numberStyles, IFormatProvider provider, float[] value) {
        try {
            value[0] = FloatUtil.parseFloat(s, numberStyles, provider);
            return true;
        } catch (Exception exception) {
            value[0] = 0;
            return false;
        }
    }
}
