/*
 * Decodes a candidate as an EAN14 result through decodeBody and application identifier parsing. It
 * accepts the result only when the identifier text without parentheses is sixteen characters long
 * and begins with "01"; otherwise it returns null.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.gs1.ApplicationIdentifiers;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;

class Gs1Symbology extends Code128Decoder
{
    @Override
    public BarcodeStep copy()
    {
        return new Gs1Symbology();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] elements, BarcodeType filter, ScanConfig config)
    {
        BarcodeStep.ScanOptions info = new BarcodeStep.ScanOptions(BarcodeType2.EAN14, elements);
        BarcodeStep.DecodeResult body = decodeBody(elements, config);
        if (null == body)
            return null;
        info.suffix = body.checkChar;
        info.minCount = body.length;
        Pair parsed = ApplicationIdentifiers.parseWithSeparators(body.text, new char[] {});
        if (!(Boolean) parsed.second)
            return null;
        String sequence = (String) parsed.first;
        // Parentheses are removed only for this test: "(01)12345678901231" becomes
        // "0112345678901231", which is sixteen characters long, while the prefix keeps the
        // parenthesised form through replaceFnc.
        String payload = StringHelper.replace(StringHelper.replace(sequence, "(", ""), ")", "");
        if (16 == payload.length() && StringHelper.startsWith(payload,"01"))
        {
            info.prefix = replaceFnc(true, sequence);
            return info;
        }

        return null;
    }
}
