/*
 * Checks a candidate symbol as a HIBC_CODE39_PAS result by converting its inner elements to text,
 * bounding a span and matching a Mod43 check character after that span; any failed step returns
 * null.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

class Code93Symbology2 extends Code93PlainEncoder
{
    @Override
    public BarcodeStep copy()
    {
        return new Code93Symbology2();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] word, BarcodeType filter, ScanConfig config)
    {
        BarcodeStep.ScanOptions info = new BarcodeStep.ScanOptions(BarcodeType2.HIBC_CODE39_PAS, word);

        String sequence = IntegerArrays.rangeToText(word, 1, word.length - 2);
        if (StringHelper.isNullOrEmpty(sequence))
            return null;

        int start = 0;
        int end = sequence.length();
        if (StringHelper.startsWith(sequence, "") && StringHelper.endsWith(sequence, ""))
        {
            start += 7;
            end -= 9;
        }

        // end serves as a length counted from start, so values under 4 leave fewer than three
        // characters for the checksum.
        if (end < 4)
            return null;
        // StringHelper.substring takes a start and a length here; with start 0 and end 10, the
        // checksum covers indices 0 to 8 and index 9 holds the check character.
        String sequence2 = StringHelper.substring(sequence, start, end - 1);

        Mod43Checksum checker = new Mod43Checksum(sequence2);
        String check = checker.calculate();
        Character checkChar = sequence.charAt(start + end - 1);
        // The character after the checked part must match the computed check value.
        if (null == check || check.charAt(0) != checkChar)
            return null;
        if (!"".equals(StringHelper.substring(sequence, start, 2)))
            return null;

        // The prefix keeps the whole text, including the check character.
        info.prefix = sequence;
        return info;
    }
}
