/*
 * Writes an int as plain decimal text with Integer.toString, which uses no locale.
 */
package com.aspose.omr.System;

/**
 * Converts numbers to their invariant decimal text.
 */
public final class Int32Converter {

    private Int32Converter() {
    }

    public static String toDecimalString(int value) {
        return Integer.toString(value);
    }
}
