package com.aspose.omr.barcode7;

import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;

class Ean13Symbology extends DigitSequenceBase
{
    @Override
    public BarcodeStep copy()
    {
        return new Ean13Symbology();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] source, BarcodeType filter, ScanConfig config)
    {
        Integer[] elements = splitDigits(source);
        if (elements.length != 12)
            return null;

        BarcodeStep.ScanOptions info = new BarcodeStep.ScanOptions(BarcodeType2.EAN13, elements);
        int extra = 1;
        String code = buildCode(elements);
        if (StringHelper.isNullOrEmpty(code))
            return null;
        if (code.length() != 1 + 12)
            return null;

        if (ToggleState.OFF != config.mode)
        {
            BarcodeStep.DecodeResult match = matchCheckDigit(code, BarcodeType2.EAN13, extra);
            if (null == match)
                return null;

            info.suffix = match.checkChar;
            code = match.text;
            info.minCount = 2;
        }

        info.prefix = code;
        return info;
    }

    /**
     * Validates an EAN-13 symbology with a matching check digit.
     *
     * @param word the elements to split into digits
     * @return true if the symbology is valid
     */
    public boolean isValid(Integer[] word)
    {
        Integer[] elements = splitDigits(word);
        if (elements.length != 12)
            return false;

        int extra = 1;
        String code = buildCode(elements);
        if (StringHelper.isNullOrEmpty(code))
            return false;

        return null != matchCheckDigit(code, BarcodeType2.EAN13, extra);
    }

    /**
     * Builds an EAN-13 code composed of the digit implied by the parity
     * pattern, followed by twelve digits.
     *
     * @param elements digit values, raised by ten where the parity bit is set
     * @return a string of digits, or null if the elements are invalid
     */
    protected String buildCode(Integer[] elements)
    {
        if (elements.length != 12)
            return null;

        // Validate digit integrity and identify explicit digits.
        for (int i = 6; i < 12; ++i)
        {
            // Reject bad digit value.
            if (9 < elements[i])
                return null;
        }

        // Build digit parity identifier.
        int key = 0;
        for (int i = 0; i < 6; ++i)
        {
            if (9 < elements[i])
                key |= 0x01 << (5 - i);
        }

        int[] locations = new int[] {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

        // Identify first explicit digit.
        int index = -1;
        for (int i = 0; i < locations.length; ++i)
        {
            if (key == locations[i])
            {
                index = i;
                break;
            }
        }

        if (-1 == index)
            return null;

        msStringBuilder buffer = new msStringBuilder();
        // Set explicit digit.
        buffer.append(IntHelper.toText(index));
        // Insert remaining digits.
        for (int i = 0; i < elements.length; ++i)
        {
            int digit = elements[i];
            // Values above nine carry the parity bit.
            if (9 < digit)
                digit -= 0x0a;

            buffer.append(IntHelper.toText(digit));
        }

        return buffer.toString();
    }
}
