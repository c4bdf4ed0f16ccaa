/*
 * Computes one Codabar check character in one of two modes, turning the resulting number back into
 * a character with CodabarEncoder.indexToChar. MOD_16 is the default of the one-argument
 * constructor and sums the CodabarEncoder.charToIndex values of all characters. MOD_10 runs a
 * Luhn-style sum that skips the first and last characters.
 */
package com.aspose.omr.checksum;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.symbology2.CodabarEncoder;
import com.aspose.omr.barcode4.CheckDigitMode;

public class ModulusChecksum implements ChecksumCalculator {
    private final String data;
    private final CheckDigitMode mode;

    public ModulusChecksum(String data) {
        this.data = data;
        this.mode = CheckDigitMode.MOD_16;
    }

    public ModulusChecksum(String data, CheckDigitMode mode) {
        this.data = data;
        this.mode = mode;
    }

    /**
     * @see ChecksumCalculator#calculate
     */
    @Override
    public String calculate() {
        if (null == this.data || ("".equals(StringHelper.trim(data)))) {
            return null;
        }

        int checkDigit = 0;
        if (this.mode == CheckDigitMode.MOD_10) {
            checkDigit = this.computeLuhn(this.data);
        } else {
            checkDigit = this.computeMod16(this.data);
        }

        char checkDigitChar = CodabarEncoder.indexToChar(checkDigit);
        return CharHelper.toString(checkDigitChar);
    }

    private int computeMod16(String input) {
        char[] inputCharArray = StringHelper.toCharArray(input);
        int charToIndexValue = 0;
        int sum = 0;
        for (int i = 0; i < inputCharArray.length; i++) {
            charToIndexValue = CodabarEncoder.charToIndex(inputCharArray[i]);
            sum = sum+charToIndexValue;
        }

        // The outer % 16 makes a sum that is already a multiple of 16 give 0 rather than 16. For
        // example, a sum of 37 leaves 5, so the check is 11.
        int checkDigit = (16 - (sum % 16)) % 16;
        return checkDigit;
    }

    private int computeLuhn(String input) {
        int sum = 0;
        char[] inputCharArray = StringHelper.toCharArray(input);

        // The first and last characters are skipped
        for (int i = 1; i < inputCharArray.length - 1; i++) {
            int v = CodabarEncoder.charToIndex(inputCharArray[i]);
            //double every value at an odd position
            if (i % 2 != 0) {
                v = v * 2;
                //if the result is a 2 digit number, then 9 has to be subtracted from it.
                if (v >= 10) {
                    v -= 9;
                }
            }
            sum = sum + v;
        }
        // For example, a sum of 23 gives 7. Input of fewer than three characters sums nothing, so
        // the result is 0.
        int checkDigit = (10 - (sum % 10)) % 10;
        return checkDigit;
    }
}
