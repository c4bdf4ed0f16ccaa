/*
 * Computes the check character of a string held since construction. Exactly 17 characters are
 * required, and only digits and uppercase letters count; each is mapped to a value and multiplied
 * by the weight at its position. The character is computed from the data, not compared with what
 * already stands in position 9.
 */
package com.aspose.omr.checksum;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;

/**
 * Check character of a 17-character vehicle identification number, the one in position 9:
 * letters are transliterated to numbers, weighted by position and summed modulo 11, where 10
 * gives 'X'. The character in position 9 itself has weight 0.
 */
class VinChecksum implements ChecksumCalculator {
    /**
     * One weight per position; index 8 is 0, so whatever stands in the check position leaves the
     * sum unchanged.
     */
    private static final int[] WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};
    /**
     * Indexed by the letter minus 'A'; a '.' marks a letter that has no value.
     */
    private static final String LETTER_VALUES = "12345678.12345.7.923456789";

    private final String data;

    public VinChecksum(String data) {
        this.data = data;
    }

    @Override
    public String calculate() {
        // Any other length, including an empty string, gives null.
        if (null == data || data.length() != WEIGHTS.length) {
            return null;
        }

        int sum = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            char c = data.charAt(i);
            int value;
            if (c >= '0' && c <= '9') {
                value = c - '0';
            } else if (c >= 'A' && c <= 'Z' && LETTER_VALUES.charAt(c - 'A') != '.') {
                value = LETTER_VALUES.charAt(c - 'A') - '0';
            } else {
                // I, O, Q and anything outside 0-9 and A-Z have no value.
                return null;
            }
            sum += value * WEIGHTS[i];
        }

        int check = sum % 11;
        return check == 10 ? "X" : IntegerHelper.toString(check);
    }
}
