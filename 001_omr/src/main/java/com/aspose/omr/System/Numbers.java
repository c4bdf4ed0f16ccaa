/*
 * Wraps Integer.compare, which avoids the overflow that subtracting one int from another can
 * cause.
 */
package com.aspose.omr.System;

/**
 * Comparison of numbers.
 */
public final class Numbers {

    private Numbers() {
    }

    /** -1, 0 or 1 as a is less than, equal to or greater than b. */
    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }
}
