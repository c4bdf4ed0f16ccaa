/*
 * Formats ints as plain decimal text or, when given a format and a provider, through
 * NumberFormatter.
 */
package com.aspose.omr.System;

import com.aspose.omr.numbers.NumberFormatter;

/**
 * Formats integers as text.
 */
public final class IntegerFormatter {

    private IntegerFormatter() {
    }

    public static String format(int value) {
        return Integer.toString(value);
    }

    /** The number in a format of the provider's culture; null means "G" and the current culture. */
    public static String format(int value, String format, FormatProvider provider) {
        // The provider is passed through unchanged, and NumberFormatter resolves the format
        // against it.
        return NumberFormatter.format(format, value, provider);
    }
}
