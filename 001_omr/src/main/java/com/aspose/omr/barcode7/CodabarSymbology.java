/*
 * Checks a candidate symbol as a HIBC_CODE39_LIC result. Its inner elements become text, and the
 * last character of that text must equal the first character of a Mod43 check computed over the
 * rest. The text must also start with "+". Any failed step returns null, and success returns the
 * options with the full text as prefix.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

class CodabarSymbology extends Code93PlainEncoder
{
    @Override
    public BarcodeStep copy()
    {
        return new CodabarSymbology();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] word, BarcodeType filter, ScanConfig config)
    {
        BarcodeStep.ScanOptions info = new BarcodeStep.ScanOptions(BarcodeType2.HIBC_CODE39_LIC, word);

        String sequence = IntegerArrays.rangeToText(word, 1, word.length - 2);
        // Stopping here on empty text keeps charAt(sequence.length() - 1) below from reading index
        // -1.
        if (StringHelper.isNullOrEmpty(sequence))
            return null;
        Mod43Checksum checker = new Mod43Checksum(StringHelper.substring(sequence, 0, sequence.length() - 1));
        String check = checker.calculate();
        // The last character must match the computed check value.
        Character checkChar = sequence.charAt(sequence.length() - 1);
        if (null == check || check.charAt(0) != checkChar)
            return null;

        if (!StringHelper.startsWith(sequence, "+"))
            return null;
        info.prefix = sequence;
        return info;
    }
}
