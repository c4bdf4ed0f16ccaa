/*
 * Gives a long's signed decimal digits through Long.toString, independent of locale.
 */
package com.aspose.omr.System;

/**
 * Converts numbers to their invariant decimal text.
 */
public final class LongConverter {

    private LongConverter() {
    }

    public static String toString(long value) {
        return Long.toString(value);
    }
}
