/*
 * Computes one mod 103 check value from the raw character codes of the data, weighted by position.
 * It returns a one-character string whose char value is the remainder from 0 to 102, not a
 * printable digit.
 */
package com.aspose.omr.checksum;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;

/**
 * Calculates a mod103 checksum.
 */
class Mod103Checksum implements ChecksumCalculator {
    private final String data;

    public Mod103Checksum(String data) {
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

        return computeMod103(data);
    }

    private String computeMod103(String input) {
        int[] weights = new int[input.length()];
        for (int i = 0; i < weights.length; i++) {

            //The first weight is 1, every later weight equals its position.
            if (i == 0) {
                // Positions 0 and 1 both get weight 1, and later weights equal the index. For
                // example, "AB" gives 65×1 + 66×1 = 131, and the remainder is 28.
                weights[i] = i + 1;
            } else {
                weights[i] = i;
            }
        }

        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            char currentCharacterValue = input.charAt(i);
            int currentValue = (int) currentCharacterValue;
            sum += (currentValue * weights[i]);
        }

        int remainder = sum % 103;
        return CharHelper.toString((char) remainder);
    }
}
