/*
 * Static helpers only; formatting and parsing go to NumberFormatter and NumberParser with the
 * culture of the given provider.
 */
package com.aspose.omr.internal;

/**
 * Writes and reads sizes such as page widths and heights as culture-formatted numbers.
 */
public final class DimensionFormatter {
    private DimensionFormatter() {
    }

    /**
     * The size in the general number format of the provider's culture.
     */
    public static String format(double value, IFormatProvider provider) {
        return NumberFormatter.format((String) null, value, provider);
    }

    /**
     * Parses a size by the NumberStyles bits; on failure value[0] is 0 and false is returned.
     */
    public static boolean tryParseDouble(String s, int style, IFormatProvider provider, double[] value) {
        try {
            // value needs at least one slot; only BaseException is caught, so any other runtime
            // exception, such as one from a null array, still propagates.
            value[0] = NumberParser.parseDouble(s, style, provider);
            return true;
        } catch (BaseException e) {
            value[0] = 0;
            return false;
        }
    }
}
