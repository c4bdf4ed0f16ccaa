/*
 * Formats ints as plain decimal text through Integer.toString, or under a .NET format string
 * through NumberFormatter with the invariant culture.
 */
package com.aspose.omr.System;

import com.aspose.omr.numbers.NumberFormatter;

/**
 * Formats integers as invariant text.
 */
public final class IntFormatter {

    private IntFormatter() {
    }

    public static String format(int value) {
        return Integer.toString(value);
    }

    /**
     * Gives the same text as format(int).
     */
    public static String toText(int value) {
        return Integer.toString(value);
    }

    /** The number in a standard or custom format, e.g. "D2". */
    public static String format(int value, String format) {
        return NumberFormatter.format(format, value, com.aspose.omr.calendar.CallingConventionFlags.getInvariantCulture());
    }
}
