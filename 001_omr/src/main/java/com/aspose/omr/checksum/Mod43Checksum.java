/*
 * Returns the mod 43 check character: the index of each character in a 43-entry table is summed,
 * and the remainder selects the entry back out of the same table. Null or blank input, or any
 * character outside the table, gives null.
 */
package com.aspose.omr.checksum;

import com.aspose.omr.System.StringHelper;

public class Mod43Checksum implements ChecksumCalculator {
    private final String data;

    public Mod43Checksum(String data) {
        this.data = data;
    }

    /**
     * @see ChecksumCalculator#calculate
     */
    @Override
    public String calculate() {
        if (null == data || ("".equals(StringHelper.trim(data)))) {
            return null;
        }

        return computeMod43(data);
    }

    private String computeMod43(String input) {
        // Set up the Encoding Table
        String sEncodingTable = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";

        int sum = 0;
        for (int i = 0; i < input.length(); i++) {
            int index = StringHelper.indexOf(sEncodingTable, input.charAt(i));
            if (index < 0) {
                // A character outside the table has no MOD43 value.
                return null;
            }
            sum += index;
        }

        // Example: "AB" sums 10 + 11 = 21, which selects 'L'.
        sum = sum % 43;
        return StringHelper.substring(sEncodingTable, sum, 1);
    }
}
