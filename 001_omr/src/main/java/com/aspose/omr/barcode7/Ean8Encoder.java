/*
 * Decodes exactly seven values as an ITF14 result, reusing formatDigits from DigitEncoderBase for
 * the two-digit text. Unlike the base, the check-digit step runs for any mode other than OFF, and
 * a rejected check digit makes decode return null.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;

class Ean8Encoder extends DigitEncoderBase {
    @Override
    public BarcodeStep copy() {
        return new Ean8Encoder();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] values, com.aspose.omr.barcode6.BarcodeType type, ScanConfig scanConfig) {
        // Any other count, including zero, is rejected before formatting.
        if (values.length != 7) {
            return null;
        }
        BarcodeStep.ScanOptions output = new BarcodeStep.ScanOptions(com.aspose.omr.barcode6.BarcodeType2.ITF14, values);
        String modColumn = this.formatDigits(values);
        if (StringHelper.isNullOrEmpty(modColumn)) {
            return null;
        }
        // This test is "not OFF" rather than "ON", so any other ToggleState value also requires a
        // check digit.
        if (scanConfig.mode != ToggleState.OFF) {
            BarcodeStep.DecodeResult modResult = this.matchCheckDigit(modColumn, BarcodeType2.ITF14, 1);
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
