/*
 * Turns the six inner characters of a scanned symbol into a base-32 number, writes it as a
 * nine-digit decimal string and accepts the symbol only when that string passes matchCheckDigit.
 * The matched text and its check character together become the prefix, and the suffix is empty.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.IntegerHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

class Code93CheckedEncoder extends BarcodeStep
{
    // Reads six base-32 characters and returns their value as a nine-digit decimal string
    private final static String computeChecksum(final String input)
    {
        final String charSet0To9AndUpperCase = "0123456789BCDFGHJKLMNPQRSTUVWXYZ";
        final int[] iValues = new int[6];
        for (int i = 0; i < 6; i++)
        {
            final int iValue = StringHelper.indexOf(charSet0To9AndUpperCase, input.charAt(i));
            // A character outside the 32-character set makes the whole checksum null.
            if (-1 == iValue)
                return null;
            iValues[i] = iValue;
        }
        int multiInt = 1;
        int sum = 0;
        // Weights run from 32^5 on the first character down to 1 on the last; for example "000010"
        // gives 1 × 32 = 32, padded to "000000032".
        for (int i = 5; i >= 0; i--)
        {
            sum += iValues[i] * multiInt;
            multiInt *= 32;
        }
        return StringHelper.padLeft(IntegerHelper.toText(sum), 9, '0');
    }

    @Override
    public BarcodeStep copy() {
        return new Code93CheckedEncoder();
    }

    @Override
    public ScanOptions decode(final Integer[] input, BarcodeType decodeTypes, ScanConfig scanConfig)
    {
        ScanOptions output = new ScanOptions(BarcodeType2.CODE32, input);
        if (input.length < 3) return null;
        // Drops the first and last elements, so an eight-element input leaves the six characters
        // the checksum needs.
        final String text = IntegerArrays.rangeToText(input, 1, input.length - 2);
        if (StringHelper.isNullOrEmpty(text)) return null;
        if (6!= text.length()) return null;
        String newText = computeChecksum(text);
        if (StringHelper.isNullOrEmpty(newText)) return null;
        // Any result that is not exactly nine characters long is rejected.
        if (9 != newText.length()) return null;
        DecodeResult result = matchCheckDigit(newText, BarcodeType2.CODE32, 1);
        if (null == result) return null;
        output.suffix = "";
        output.minCount = 3;
        output.prefix = StringHelper.join(new String[]{result.text, result.checkChar});
        return output;
    }
}
