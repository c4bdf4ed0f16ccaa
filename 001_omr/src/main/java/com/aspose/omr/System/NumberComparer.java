/*
 * Orders doubles through Double.compare, which places NaN above every other value and -0.0 below
 * 0.0.
 */
package com.aspose.omr.System;

/**
 * Comparison of floating-point numbers.
 */
public final class NumberComparer {

    private NumberComparer() {
    }

    /** -1, 0 or 1 as a is less than, equal to or greater than b. */
    public static int compare(double a, double b) {
        return Double.compare(a, b);
    }
}
