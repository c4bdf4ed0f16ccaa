/*
 * Static tests for infinities and NaN on doubles, plus a hash code taken from DoubleHelper.
 */
package com.aspose.omr.System;

/**
 * Double tests for infinities and NaN, and its hash code.
 */
public final class DoubleUtils
{
    private DoubleUtils()
    {
    }

    public static boolean isInfinity(double value)
    {
        return Double.isInfinite(value);
    }

    public static boolean isPositiveInfinity(double value)
    {
        // NaN is never equal to an infinity, so NaN gives false here and in isNegativeInfinity.
        return value == Double.POSITIVE_INFINITY;
    }

    public static boolean isNegativeInfinity(double value)
    {
        return value == Double.NEGATIVE_INFINITY;
    }

    /** Whether the value is NaN or infinite, so no real number. */
    public static boolean isInvalid(double value)
    {
        // True for NaN and both infinities, false for every finite value.
        return Double.isNaN(value) || Double.isInfinite(value);
    }

    public static int getHashCode(double value)
    {
        return DoubleHelper.getHashCode(value);
    }
}
