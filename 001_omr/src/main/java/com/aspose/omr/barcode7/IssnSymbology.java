package com.aspose.omr.barcode7;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.barcode6.ToggleState;

class IssnSymbology extends Ean13Symbology
{
    @Override
    public BarcodeStep copy()
    {
        return new IssnSymbology();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] word, BarcodeType filter, ScanConfig config)
    {
        Integer[] elements = splitDigits(word);
        if (elements.length != 12)
            return null;

        BarcodeStep.ScanOptions info = new BarcodeStep.ScanOptions(BarcodeType2.ISSN, elements);
        int extra = 1;
        String sequence = buildCode(elements);
        if (StringHelper.isNullOrEmpty(sequence))
            return null;
        if (sequence.length() != 1 + 12)
            return null;

        if (!StringHelper.startsWith(sequence, "977"))
            return null;
        if (ToggleState.OFF != config.mode)
        {
            BarcodeStep.DecodeResult match = matchCheckDigit(sequence, BarcodeType2.ISSN, extra);
            if (null == match)
                return null;

            info.suffix = match.checkChar;
            sequence = match.text;
            info.minCount = 2;
        }

        info.prefix = appendCheckDigit(sequence);
        return info;
    }

    protected String appendCheckDigit(String code)
    {
        // Cut the leading and trailing digits, then append the check digit computed over the rest.
        String integer = StringHelper.remove(code, 0, 3);
        String fraction = StringHelper.substring(integer, 0, 7);
        String extra = computeCheckDigit(fraction);
        return StringHelper.concat(fraction, extra);
    }

    protected String computeCheckDigit(String code)
    {
        // We first reverse the string.
        char[] buffer = StringHelper.toCharArray(code);
        ArrayBase.reverse(ArrayBase.getUnderlyingValue(buffer));
        String sequence = StringHelper.fromChars(buffer);
        // Keep the last seven characters of the reversed string.
        sequence = StringHelper.substring(sequence, sequence.length() - 7, 7);
        // Next, starting with the right most digit and moving left:
        // We then assign seven weights to the remaining digits.
        // We then multiply each digit with it's weight.
        // We then sum these seven products.
        // Moving from the right digit to the left, cycle the weights up by one.
        int sum = 0;
        for (int i = 0; i < sequence.length(); ++i)
        {
            int digit = IntHelper.parse(CharHelper.toText(sequence.charAt(i)));
            int weight = 2 + i;
            sum += weight * digit;
        }
        //The weighted sum of the digits + the check digit, divided by 11, should be an integer without remainder.
        int checkDigit = 11 - sum % 11;
        // Otherwise, subtract the remainder from 11 to calculate the check digit.
        // If the check digit is equal to 10 then use X, or if it is 11, use 0 as the equivalent check character.
        char extra;
        switch (checkDigit)
        {
            case 10:
                extra = 'X';
                break;
            case 11:
                extra = '0';
                break;
            default:
                extra = (char) ('0' + checkDigit);
                break;
        }

        return CharHelper.toText(extra);
    }
}
