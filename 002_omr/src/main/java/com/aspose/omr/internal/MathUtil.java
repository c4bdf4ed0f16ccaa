package com.aspose.omr.internal;

/**
 * Utility class for math operations
 *
 */
public final class MathUtil
{
    /**
     * Returns the absolute value of a number.
     *
     * @param value The number which absolute value should be found out.
     * @return The absolute (positive) value.
     */
    public static double abs(double value)
    {
        return value < 0 ? -value : value;
    }

    /**
     * Returns the ceiling value for the number.
     *
     * @param value The number.
     * @return Ceiling value.
     */
    public static double ceiling(double value)
    {
        // Infinities and NaN are returned unchanged.
        if (Double.isInfinite(value) || Double.isNaN(value))
        {
            return value;
        }

        double val = floor(value);

        // For example, -1.5 floors to -2 and becomes -1, while 2.0 stays 2.0.
        if (val != value)
        {
            val += 1;
        }

        return val;
    }

    /**
     * Returns a standard floor() method.
     * @param a Accepts a Double Number.
     * @return A floor Value.
     */
    public static double floor(double a)
    {
        return Math.floor(a);
    }

    /**
     * Divides the number and stores the remainder.
     * @param a The number to be divided.
     * @param b The number (divisor) to divide by.
     * @param remainder Receives the remainder in its first element.
     * @return The quotient of the division.
     */
    public static int divRem(int a, int b, int[] remainder)
    {
        // Java % keeps the dividend's sign, so divRem(-7, 2) gives -3 with remainder -1. A b of 0
        // throws ArithmeticException.
        remainder[0] = a % b;
        return a / b;
    }

    /**
     * Finds the minimum value of the two numbers.
     * @param a First number.
     * @param b Second number.
     * @return Min Value.
     */
    public static int min(int a, int b)
    {
        return a < b ? a : b;
    }

    /**
     * Rounds a number to the nearest integer, ties going to the even one.
     *
     * @param value The number to be rounded off.
     * @return The result of the rounding off.
     */
    public static double roundHalfEven(double value)
    {
        if (Double.isInfinite(value) || Double.isNaN(value))
        {
            return value;
        }

        // Zero is returned as is, which keeps the sign of -0.0.
        if (value == 0)
        {
            return value;
        }

        double down = floor(value);
        double up = ceiling(value);

        // An exact .5 tie goes to the even neighbour: 2.5 → 2, 3.5 → 4, -2.5 → -2.
        if (abs(up - value) == abs(down - value))
        {
            return abs(down % 2) == 1 ? up : down;
        }

        // An integral value has up equal to down, so it is returned unchanged.
        return abs(up - value) > abs(down - value) ? down : up;
    }

    /**
     * Finds a square root of the value.
     * @param value The number.
     * @return A square root value.
     */
    public static double sqrt(double value)
    {
        return Math.sqrt(value);
    }
}
