package com.aspose.omr.checksum;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.DigitHelper;

/**
 * Calculates a double mod107 checksum.
 */
class DoubleMod107Checksum implements ChecksumCalculator {
    private final String data;

    public DoubleMod107Checksum(String data) {
        this.data = data;
    }

    /**
     * @see ChecksumCalculator#calculate
     */
    @Override
    public String calculate() {
        // Null or whitespace-only data gives null instead of a check pair.
        if (null == data || ("".equals(StringHelper.trim(data)))) {
            return null;
        }

        String checkA = computeWeightedMod107(data, true);
        // The second value is computed over the data plus the first check, appended as the char
        // whose code is DigitHelper.value(checkA). So checkA must be computed first.
        String checkB = computeWeightedMod107(StringHelper.concatObjects(new Object[]{(data), (char) DigitHelper.value(checkA)}), false);
        // The result is "checkA;checkB", so callers must split on ';' to get the two values.
        return StringHelper.concat(new String[]{(checkA), (";"), (checkB)});
    }

    private String computeWeightedMod107(String input, boolean isCheckA) {
        // Weights start at 2 for the first check value and at 1 for the second,
        // increasing by 1 for each character from left to right.
        int initialWeight = 1;
        if (isCheckA) {
            initialWeight = 2;
        }

        int[] weights = new int[input.length()];
        for (int i = 0; i < weights.length; i++) weights[i] = initialWeight + i;

        // For "AB" the first check sums 65*2 + 66*3 = 328, and 328 % 107 = 7.
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            char currentCharacterValue = input.charAt(i);
            int currentValue = currentCharacterValue;
            sum += (currentValue * weights[i]);
        }

        return DigitHelper.toDigit(sum % 107);
    }
}
