/*
 * Formats an int with Integer.toString: plain decimal digits, a leading minus, and no grouping.
 */
package com.aspose.omr.System;

/**
 * Converts numbers to their invariant decimal text.
 */
public final class NumberConverter {

    private NumberConverter() {
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }
}
