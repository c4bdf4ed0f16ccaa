/*
 * Decodes the characters between the first and last elements as plain text. When the scan mode is
 * ON, the text must also pass matchCheckDigit, which splits a check character off into the suffix.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;

class Code93PlainEncoder extends BarcodeStep
{
    @Override
    public BarcodeStep copy() {
        return new Code93PlainEncoder();
    }
    @Override
    public ScanOptions decode(final Integer[] input, BarcodeType decodeTypes, ScanConfig scanConfig)
    {
        ScanOptions output = new ScanOptions(BarcodeType2.CODE39, input);
        String text = IntegerArrays.rangeToText(input, 1, input.length - 2);
        if (StringHelper.isNullOrEmpty(text)) return null;
        // In any other mode the text is kept whole and minCount stays as the constructor left it.
        if (ToggleState.ON == scanConfig.mode)
        {
            DecodeResult result = matchCheckDigit(text, BarcodeType2.CODE39, 1);
            if (null == result) return null;
            output.suffix = result.checkChar;
            output.minCount = 3;
            text = result.text;
        }
        output.prefix = text;
        return output;
    }
}
