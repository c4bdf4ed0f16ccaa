/*
 * Computes the MSI check digit of a digit string held since construction, right to left. Null,
 * blank or any non-digit character gives null.
 */
package com.aspose.omr.checksum;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;

/**
 * MSI modulo 10 check digit: from the right, every other digit starting with the last is doubled
 * and the digits of the products are summed with the other digits.
 */
class MsiChecksum implements ChecksumCalculator {
    private final String data;

    public MsiChecksum(String data) {
        this.data = data;
    }

    @Override
    public String calculate() {
        if (null == data || ("".equals(StringHelper.trim(data)))) {
            return null;
        }

        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            // i counts from the right, so the last digit is always doubled.
            int digit = data.charAt(data.length() - 1 - i) - '0';
            if (digit < 0 || digit > 9) {
                return null;
            }
            if (i % 2 == 0) {
                digit *= 2;
                // A product above 9 adds its two digits, e.g. 14 adds 5.
                digit = digit > 9 ? digit - 9 : digit;
            }
            // For example, "1234" sums 8 + 3 + 4 + 1 = 16, which gives check digit 4.
            sum += digit;
        }

        // The outer modulo turns 10 into 0 when the sum is already a multiple of 10.
        return IntegerHelper.toString((10 - sum % 10) % 10);
    }
}
