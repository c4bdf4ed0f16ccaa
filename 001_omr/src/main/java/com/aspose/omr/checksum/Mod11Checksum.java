package com.aspose.omr.checksum;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.DigitHelper;

/**
 * Calculates a modulus 11 checksum.
 */
class Mod11Checksum implements ChecksumCalculator {
    private final String data;

    public Mod11Checksum(String data) {
        this.data = data;
    }

    /**
     * @see ChecksumCalculator#calculate
     */
    @Override
    public String calculate() {
        // Null or whitespace-only data gives null.
        if (null == data || ("".equals(StringHelper.trim(data)))) {
            return null;
        }

        String chkDigitC = computeMod11(data, true);

        // Reduced length Mod 11 (less than 10 data characters) only have
        // 1 check digit.
        if (data.length() < 10) {
            return chkDigitC;
        }

        // K is computed over the data with C appended, so C must be computed first.
        String chkDigitK = computeMod11(StringHelper.concat(new String[]{(data), (chkDigitC)}), false);
        String complete = StringHelper.concat(new String[]{(chkDigitC), (chkDigitK)});
        return complete;

    }

    /**
     * Computes one check character for the input string.
     *
     * @param input   The input string
     * @param isCheckC If set to <c>true</c> is check c.
     * @return The checksum value
     */
    private String computeMod11(String input, boolean isCheckC) {
        int maxWeight = isCheckC ? 10 : 9;

        // The weights represent the index of the data characters.
        // The weight range can be derived from the length of the current input string, but
        // will NEVER go above the max weight value.
        // To determine the check digit 'C' the max weight is 10 (and 'K' is 9).
        // The weighting starts at 1 from the last digit (right to left) and
        // increases by 1 for each character, restarting at 1 after the max weight:
        // 01 02 03 04 05 06 07 08 09 10 01 02 03 04...
        int digitWeight;
        int[] weights = new int[input.length()];
        for (int i = weights.length - 1; i >= 0; i--) {
            digitWeight = (weights.length - i);

            if (digitWeight == 0) {
                digitWeight = maxWeight;
            }

            // Reset the weight on the successive weights if we exceed the max weight
            while (digitWeight > maxWeight) digitWeight -= maxWeight;

            weights[i] = digitWeight;
        }

        // Now run through each data character (multiplying by the weight count)
        int sum = 0;
        int digitValue;
        char dataChar;
        for (int i = 0; i < weights.length; i++) {
            dataChar = input.charAt(i);
            // '-' counts as 10. Every other character is read as a digit by DigitHelper.
            digitValue = dataChar == '-' ? 10 : DigitHelper.value(CharHelper.toString(dataChar));
            sum += digitValue * weights[i];
        }

        int chkDigit;
        // C and K both use modulus 11, so a value of 10 becomes '-'.
        // For "123" the weights are 3, 2, 1, giving 3 + 4 + 3 = 10, so C is '-'.
        chkDigit = sum % 11;

        // 10 = '-'
        return chkDigit == 10 ? "-" : DigitHelper.toDigit(chkDigit);
    }
}
