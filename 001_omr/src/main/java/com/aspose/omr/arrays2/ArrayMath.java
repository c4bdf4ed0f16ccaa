/*
 * Static helpers that turn 1-based values into clamped column indices, cap an increment and sum
 * int or double arrays.
 */
package com.aspose.omr.arrays2;

/**
 * Index and sum helpers of the quantization tables.
 */
public final class ArrayMath
{
    private ArrayMath()
    {
    }

    /** A 1-based value as a 0-based column index; values below 1 give column 0. */
    public static int decrementClamped(int value)
    {
        return value > 0 ? value - 1 : 0;
    }

    /** The value plus one, at most maximum. */
    public static int incrementCapped(int value, int maximum)
    {
        // Example: incrementCapped(4, 5) is 5, and incrementCapped(5, 5) stays 5.
        return Math.min(value + 1, maximum);
    }

    public static double sum(double[] values)
    {
        // An empty array sums to 0; the int version wraps on overflow.
        double total = 0;
        for (double value : values)
        {
            total += value;
        }
        return total;
    }

    public static int sum(int[] values)
    {
        int total = 0;
        for (int value : values)
        {
            total += value;
        }
        return total;
    }
}
