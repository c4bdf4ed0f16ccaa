/*
 * Converts one hex char to its value and rejects anything else with an unchecked FormatException.
 */
package com.aspose.omr.internal;

/**
 * Reads hexadecimal digits.
 */
final class HexDigitHelper {
    private HexDigitHelper() {
    }

    /**
     * The value 0 to 15 of a hex digit; any other char throws FormatException.
     */
    static int digitValue(char c) {
        // Accepts either letter case.
        int value = Character.digit(c, 16);
        if (value < 0) {
            throw new FormatException("Invalid hexadecimal digit: " + c);
        }
        return value;
    }
}
