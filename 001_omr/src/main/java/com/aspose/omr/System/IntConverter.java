/*
 * Gives an int's signed decimal digits through Integer.toString, which ignores locale.
 */
package com.aspose.omr.System;

/**
 * Converts numbers to their invariant decimal text.
 */
public final class IntConverter {

    private IntConverter() {
    }

    public static String toString(int value) {
        return Integer.toString(value);
    }
}
