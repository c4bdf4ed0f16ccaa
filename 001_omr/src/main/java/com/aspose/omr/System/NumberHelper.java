/*
 * Formats ints and chars as decimal text, parses text into an int, and compares boxed numbers by
 * value. The parse aliases all go through parse, and isEqual converts both operands to BigDecimal
 * through toBigDecimal before comparing them.
 */
package com.aspose.omr.System;

import java.math.BigDecimal;

/**
 * Converts between integers and their invariant decimal text.
 */
public final class NumberHelper {

    private NumberHelper() {
    }

    public static String toText(int value) {
        return Integer.toString(value);
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }

    public static String intToString(int value) {
        return Integer.toString(value);
    }

    /** The character code as a decimal number. */
    public static String format(char value) {
        // The char widens to its int code, so 'A' gives "65".
        return Integer.toString(value);
    }

    public static String toDecimalString(char value) {
        return Integer.toString(value);
    }

    /** Parses an invariant decimal integer with an optional sign. */
    public static int parse(String s) {
        // Null is rejected before trim is called, so the caller gets ArgumentNullException rather
        // than a NullPointerException.
        if (s == null)
            throw new ArgumentNullException("s");
        try {
            // Surrounding white space is trimmed and a leading + or - is accepted, so " -42 "
            // gives -42; a failed parse keeps its NumberFormatException as the cause.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new FormatException("Input string was not in a correct format.", e);
        }
    }

    public static int parseInt(String s) {
        return parse(s);
    }

    /** The value of a one-digit text. */
    public static int parseDigit(String s) {
        return parse(s);
    }

    /** Whether two numbers, of any numeric type, are equal in value. */
    public static boolean isEqual(Object a, Object b) {
        if (a == null || b == null)
            return a == b;
        // compareTo ignores scale, so Integer 2 and Double 2.0, which become 2 and 2.0, compare
        // equal.
        return toBigDecimal(a).compareTo(toBigDecimal(b)) == 0;
    }

    private static BigDecimal toBigDecimal(Object value) {
        if (value instanceof Decimal)
            return ((Decimal) value).toBigDecimal();
        if (value instanceof BigDecimal)
            return (BigDecimal) value;
        return new BigDecimal(value.toString());
    }
}
