/*
 * Decodes exactly six values as an ITALIAN_POST_25 result, reusing formatDigits from
 * DigitEncoderBase for the two-digit text. The check-digit step runs only when the mode is ON. It
 * then sets minCount to 3, fills the suffix with the check character and replaces the text with
 * the text matchCheckDigit returns; a rejected check digit gives null.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;

class Upce6Encoder extends DigitEncoderBase {
    @Override
    public BarcodeStep copy() {
        return new Upce6Encoder();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] values, com.aspose.omr.barcode6.BarcodeType type, ScanConfig config) {
        // Any other count, including zero, is rejected before formatting.
        if (values.length != 6) {
            return null;
        }
        BarcodeStep.ScanOptions output = new BarcodeStep.ScanOptions(com.aspose.omr.barcode6.BarcodeType2.ITALIAN_POST_25, values);
        String modColumn = this.formatDigits(values);
        if (StringHelper.isNullOrEmpty(modColumn)) {
            return null;
        }
        if (config.mode == ToggleState.ON) {
            BarcodeStep.DecodeResult modResult = this.matchCheckDigit(modColumn, BarcodeType2.ITALIAN_POST_25, 1);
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
}
