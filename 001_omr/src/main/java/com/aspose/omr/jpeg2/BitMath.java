package com.aspose.omr.jpeg2;

/**
 * Provides convenience methods to round or align to specified divisor.
 */
public class BitMath {
    /**
     * Initializes a new instance of the {@link BitMath} class.
     */
    public BitMath() {
        super();
    }

    /**
     * Shifts the right and round the result at .5.
     *
     * @param value The value.
     * @param rounding The rounding bits.
     * @return The rounded value.
     */
    public static int roundedShiftRight(int value, int rounding) {
        // Adding half of 2^rounding before shifting rounds halves upward: value 5, rounding 1
        // gives (5 + 1) >> 1 = 3. Rounding must be at least 1.
        value = (value + (1 << (rounding - 1)));
        return shiftRight(value, rounding);
    }

    /**
     * Ceils the divide.
     *
     * @param value The value.
     * @param divisor The divisor.
     * @return The result of division.
     */
    public static int ceilDivide(int value, int divisor) {
        // Assumes a non-negative value and a positive divisor. For example, 10 with divisor 4
        // gives 13 / 4 = 3.
        return ((value + divisor - 1) / divisor);
    }

    /**
     * Shifts the value right with sign propagation.
     *
     * @param value The value.
     * @param rounding The rounding bits.
     * @return The result of shifting.
     */
    public static int shiftRight(int value, int rounding) {
        // An arithmetic shift rounds toward negative infinity: -5 >> 1 = -3.
        return (value >> rounding);
    }

    /**
     * Aligns specified value UP to specified alignment.
     *
     * @param number The number.
     * @param alignment The alignment.
     * @return A value of integer type that is a multiple of the alignment.
     */
    public static int alignUp(int number, int alignment) {
        // Example: alignUp(13, 8) computes 20 - 4 = 16.
        number += (alignment - 1);
        return (number - (number % alignment));
    }
}
