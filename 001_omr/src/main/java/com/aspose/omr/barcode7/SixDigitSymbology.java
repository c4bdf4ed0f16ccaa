/*
 * Decodes exactly six elements as a DEUTSCHE_POST_IDENTCODE result. The digits are formatted as
 * text, and when config.mode is not OFF the text must pass matchCheckDigit. Passing stores the
 * check character, swaps in the matched text and sets minCount to 3. Failures return null.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;

class SixDigitSymbology extends DigitEncoderBase
{
    @Override
    public BarcodeStep copy()
    {
        return new SixDigitSymbology();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] elements, BarcodeType filter, ScanConfig config)
    {
        // Any other element count is rejected before formatDigits runs.
        if (elements.length != 6)
            return null;

        BarcodeStep.ScanOptions info = new BarcodeStep.ScanOptions(BarcodeType2.DEUTSCHE_POST_IDENTCODE, elements);
        int extra = 1;
        String code = formatDigits(elements);
        if (StringHelper.isNullOrEmpty(code))
            return null;

        if (config.mode != ToggleState.OFF)
        {
            BarcodeStep.DecodeResult match = matchCheckDigit(code, BarcodeType2.DEUTSCHE_POST_IDENTCODE, extra);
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
