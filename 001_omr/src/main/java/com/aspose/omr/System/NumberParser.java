/*
 * Parses without throwing: tryParse writes the value into result[0] and returns whether the parse
 * succeeded.
 */
package com.aspose.omr.System;

/**
 * Parses invariant decimal integers.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** Parses s into result[0]; false, with result[0] set to 0, when s is no integer. */
    public static boolean tryParse(String s, int[] result) {
        // Catching RuntimeException rather than only NumberFormatException also turns a null s
        // into false, with result[0] set to 0.
        try {
            result[0] = Integer.parseInt(s.trim());
            return true;
        } catch (RuntimeException e) {
            result[0] = 0;
            return false;
        }
    }
}
