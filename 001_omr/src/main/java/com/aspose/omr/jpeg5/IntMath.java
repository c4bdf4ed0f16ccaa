package com.aspose.omr.jpeg5;

public class IntMath
{
    /// <summary>
    /// Rounded shift right for integer.
    /// </summary>
    /// <param name="number">Integer number.</param>
    /// <param name="shift">Shift count.</param>
    /// <returns>Result.</returns>
    public static int roundedShiftRight(int number, int shift)
    {
        return (number + (1 << (shift - 1))) >> shift;
    }

    /// <summary>
    /// Integer division with ceil.
    /// </summary>
    /// <param name="a">Dividend.</param>
    /// <param name="b">Divisor.</param>
    /// <returns>Quotient.</returns>
    public static int divideCeil(int a, int b)
    {
        // make division with ceil
        int quotient = (a + b - 1) / b;
        return quotient;
    }

    /// <summary>
    /// Shift right.
    /// </summary>
    /// <param name="number">Integer number.</param>
    /// <param name="shift">Shift count.</param>
    /// <returns>Result.</returns>
    public static int shiftRight(int number, int shift)
    {
        return number >> shift;
    }

    /// <summary>
    /// Aligning a value upwards.
    /// </summary>
    /// <param name="value">Value.</param>
    /// <param name="alignment">Alignment.</param>
    /// <returns>Aligned value.</returns>
    public static int alignUp(int value, int alignment)
    {
        int mask;
        mask = alignment - 1;
        return (value + mask) - ((value + mask) % alignment);
    }
}
