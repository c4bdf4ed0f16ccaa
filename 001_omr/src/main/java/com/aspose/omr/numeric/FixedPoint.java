/*
 * Clamping and near-one tests for float color values in the range 0 to 1.
 */
package com.aspose.omr.numeric;

/**
 * Helpers for the color values of the color transforms, which range from 0 to 1.
 */
public final class FixedPoint {

    /** The smallest step of an s15Fixed16 number. */
    private static final float EPSILON = 1f / 65536f;

    private FixedPoint() {
    }

    /** The value limited to 0..1. */
    public static float clamp(float value) {
        // NaN fails both comparisons and so comes back unchanged.
        return value < 0f ? 0f : (value > 1f ? 1f : value);
    }

    /** The curve input limited to 0..1. */
    public static float normalize(float value) {
        return clamp(value);
    }

    /** Whether the value is 1 within the precision of an s15Fixed16 number. */
    public static boolean isOne(float value) {
        // EPSILON is about 0.0000153, so 0.99999 counts as one and 0.9999 does not.
        return Math.abs(value - 1f) < EPSILON;
    }
}
