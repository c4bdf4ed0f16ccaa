/*
 * Truncating conversion of a double to an int.
 */
package com.aspose.omr.numerics;

/**
 * Conversions of floating-point values to fixed integers.
 */
public final class Fixed {

    private Fixed() {
    }

    /**
     * The value converted to an int as a cast does, dropping the fraction (callers add 0.5 first
     * to round); typeCode is the type code of the source value (14 for double).
     */
    public static int roundFixed(double value, int typeCode) {
        // The cast rounds toward zero (2.7 gives 2, -2.7 gives -2), maps NaN to 0 and clamps
        // out-of-range values to the int limits.
        return (int) value;
    }
}
