/*
 * Decodes a candidate as an ISMN in the same way as the other EAN-13 subclasses, but only codes
 * starting with 979 pass. When config.mode is not OFF, matchCheckDigit must succeed; its check
 * character and text then fill suffix and prefix, and minCount becomes 2.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;

class IsmnSymbology extends Ean13Symbology
{
    @Override
    public BarcodeStep copy()
    {
        return new IsmnSymbology();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] source, BarcodeType filter, ScanConfig config)
    {
        Integer[] elements = splitDigits(source);
        // Twelve digits are required; buildCode adds the parity digit in front, which gives the
        // thirteen characters checked below.
        if (elements.length != 12)
            return null;

        BarcodeStep.ScanOptions info = new BarcodeStep.ScanOptions(BarcodeType2.ISMN, elements);
        int extra = 1;
        String code = buildCode(elements);
        if (StringHelper.isNullOrEmpty(code))
            return null;
        if (code.length() != 1 + 12)
            return null;

        if (!StringHelper.startsWith(code, "979"))
            return null;
        if (ToggleState.OFF != config.mode)
        {
            BarcodeStep.DecodeResult match = matchCheckDigit(code, BarcodeType2.ISMN, extra);
            if (null == match)
                return null;

            info.suffix = match.checkChar;
            code = match.text;
            info.minCount = 2;
        }

        info.prefix = code;
        return info;
    }
}
