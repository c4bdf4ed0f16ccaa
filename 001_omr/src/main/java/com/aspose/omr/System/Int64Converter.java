/*
 * Gives a long's signed decimal digits through Long.toString, which ignores locale.
 */
package com.aspose.omr.System;

/**
 * Converts numbers to their invariant decimal text.
 */
public final class Int64Converter {

    private Int64Converter() {
    }

    public static String toDecimalString(long value) {
        return Long.toString(value);
    }
}
