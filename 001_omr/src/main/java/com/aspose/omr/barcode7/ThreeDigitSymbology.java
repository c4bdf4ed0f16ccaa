/*
 * Decodes exactly three elements as an ITF6 result. formatDigits builds the text, and unless
 * config.mode is OFF matchCheckDigit must succeed. Success supplies the check character and final
 * text and sets minCount to 3. A failed step returns null.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;

class ThreeDigitSymbology extends DigitEncoderBase
{
    @Override
    public BarcodeStep copy()
    {
        return new ThreeDigitSymbology();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] elements, BarcodeType filter, ScanConfig config)
    {
        // Counts other than three are rejected before any formatting.
        if (elements.length != 3)
            return null;

        BarcodeStep.ScanOptions info = new BarcodeStep.ScanOptions(BarcodeType2.ITF6, elements);
        int extra = 1;
        String code = formatDigits(elements);
        if (StringHelper.isNullOrEmpty(code))
            return null;

        if (config.mode != ToggleState.OFF)
        {
            BarcodeStep.DecodeResult match = matchCheckDigit(code, BarcodeType2.ITF6, extra);
            if (null == match)
                return null;

            info.minCount = 3;
            info.suffix = match.checkChar;
            code = match.text;
        }

        info.prefix = code;
        return info;
    }
}
