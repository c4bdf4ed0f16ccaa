/*
 * Decodes an 8-digit EAN8 value from the digit widths split out of the runs, and checks the check
 * digit only when the scan mode is not OFF. isValidWidths applies the same width and digit checks
 * but always requires the check digit.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;
import com.aspose.omr.System.StringHelper;

class DatabarStandardReader extends DigitSequenceBase {
    @Override
    public BarcodeStep copy() {
        return new DatabarStandardReader();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] runs, BarcodeType format, ScanConfig options) {
        Integer[] widths = splitDigits(runs);
        if (widths.length != 8) return null;
        BarcodeStep.ScanOptions result = new BarcodeStep.ScanOptions(BarcodeType2.EAN8, widths);
        if (hasMultiDigit(widths)) return null;
        String text = toDigitString(widths);
        if (StringHelper.isNullOrEmpty(text)) return null;
        // With checking on, the text and check character come from matchCheckDigit and minCount
        // becomes 2. With it off, the raw digits are returned and suffix is left unset.
        if (ToggleState.OFF != options.mode) {
            BarcodeStep.DecodeResult dr = matchCheckDigit(text, BarcodeType2.EAN8, 1);
            if (null == dr) return null;
            result.suffix = dr.checkChar;
            text = dr.text;
            result.minCount = 2;
        }
        result.prefix = text;
        return result;
    }

    public boolean isValidWidths(Integer[] widths) {
        Integer[] digits = splitDigits(widths);
        if (digits.length != 8) return false;
        if (hasMultiDigit(digits)) return false;
        String text = toDigitString(digits);
        if (StringHelper.isNullOrEmpty(text)) return false;
        BarcodeStep.DecodeResult dr = matchCheckDigit(text, BarcodeType2.EAN8, 1);
        return null != dr;
    }
}
