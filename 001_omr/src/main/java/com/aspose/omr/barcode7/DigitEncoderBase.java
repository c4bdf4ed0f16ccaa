/*
 * Turns a list of integer values into an INTERLEAVED_2OF5 scan result. formatDigits renders each
 * value modulo 100 as two digits and joins them. When the scan configuration's mode is ON,
 * matchCheckDigit must accept the text, and its result supplies the check character and the text
 * that is kept. Subclasses reuse formatDigits and this flow with their own types and length
 * checks.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.numbers.NumberFormatter;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;

class DigitEncoderBase extends BarcodeStep {
    @Override
    public BarcodeStep copy() {
        return new DigitEncoderBase();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] values, com.aspose.omr.barcode6.BarcodeType type, ScanConfig config) {
        BarcodeStep.ScanOptions output = new BarcodeStep.ScanOptions(com.aspose.omr.barcode6.BarcodeType2.INTERLEAVED_2OF5, values);
        // An empty input array gives an empty string, which makes decode return null.
        String modColumn = this.formatDigits(values);
        if (StringHelper.isNullOrEmpty(modColumn)) {
            return null;
        }
        // If matchCheckDigit rejects the text, the whole decode fails with null rather than
        // returning the text without a check character.
        if (config.mode == ToggleState.ON) {
            BarcodeStep.DecodeResult modResult = this.matchCheckDigit(modColumn, BarcodeType2.INTERLEAVED_2OF5, 1);
            if (null == modResult) {
                return null;
            }
            output.minCount = 3;
            output.suffix = modResult.checkChar;
            modColumn = modResult.text;
        }
        output.prefix = modColumn;
        return output;
    }

    protected String formatDigits(Integer[] values) {
        msStringBuilder sb = new msStringBuilder();
        int index = 0;
        while (index < values.length) {
            // Only the last two decimal digits are kept, with zero padding: values {5, 123} give
            // "05" and "23", so "0523".
            sb.append(NumberFormatter.format(values[index] % 100, "D2"));
            ++index;
        }
        return sb.toString();
    }
}
