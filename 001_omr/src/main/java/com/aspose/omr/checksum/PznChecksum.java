/*
 * Computes the PZN check digit of a digit string held since construction, left to right. Null,
 * blank or any non-digit character gives null.
 */
package com.aspose.omr.checksum;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;

/**
 * Check digit of the Pharmazentralnummer: the digits are weighted by position, from 2 for the
 * six-digit PZN and from 1 for the seven-digit one, and summed modulo 11. A remainder of 10 has
 * no check digit.
 */
class PznChecksum implements ChecksumCalculator {
    private final String data;

    public PznChecksum(String data) {
        this.data = data;
    }

    @Override
    public String calculate() {
        if (null == data || ("".equals(StringHelper.trim(data)))) {
            return null;
        }

        // Any length other than 6 starts at weight 1, not only a length of 7.
        int firstWeight = data.length() == 6 ? 2 : 1;
        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            int digit = data.charAt(i) - '0';
            if (digit < 0 || digit > 9) {
                return null;
            }
            // For example, "123456" sums 2 + 6 + 12 + 20 + 30 + 42 = 112, and 112 % 11 gives check
            // digit 2.
            sum += digit * (firstWeight + i);
        }

        int check = sum % 11;
        // A remainder of 10 has no single digit, so null is returned.
        return check == 10 ? null : IntegerHelper.toString(check);
    }
}
