/*
 * Small static helpers between single digits, their values and decimal text.
 */
package com.aspose.omr.System;

/**
 * Converts between decimal digits and their values.
 */
public final class DigitHelper {

    private DigitHelper() {
    }

    /** The digit character of a value from 0 to 9. */
    public static char toChar(int value) {
        // Adds the value to the code of '0', so 7 gives '7'.
        return (char) ('0' + value);
    }

    /** The decimal text of a value. */
    public static String toDigit(int value) {
        return Integer.toString(value);
    }

    /** The value of a decimal text. */
    public static int value(String s) {
        // Parsing is left to NumberHelper.parse.
        return NumberHelper.parse(s);
    }
}
