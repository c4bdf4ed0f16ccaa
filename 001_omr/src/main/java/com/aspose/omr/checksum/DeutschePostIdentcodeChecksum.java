/*
 * Computes the check digit of a digit string held since construction, walking it left to right so
 * the first digit gets weight 4. Null, blank or any non-digit character gives null.
 */
package com.aspose.omr.checksum;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;

/**
 * Check digit of the Deutsche Post Identcode and Leitcode: from the left, digits are weighted 4,
 * 9, 4, 9..., and the check digit brings the weighted sum up to a multiple of 10.
 */
class DeutschePostIdentcodeChecksum implements ChecksumCalculator {
    private final String data;

    public DeutschePostIdentcodeChecksum(String data) {
        this.data = data;
    }

    @Override
    public String calculate() {
        if (null == data || ("".equals(StringHelper.trim(data)))) {
            return null;
        }

        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            int digit = data.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                return null;
            }
            // For example, "123" sums 4 + 18 + 12 = 34, which gives check digit 6.
            sum += digit * (i % 2 == 0 ? 4 : 9);
        }

        // The outer modulo turns 10 into 0 when the sum is already a multiple of 10.
        return IntegerHelper.toString((10 - sum % 10) % 10);
    }
}
