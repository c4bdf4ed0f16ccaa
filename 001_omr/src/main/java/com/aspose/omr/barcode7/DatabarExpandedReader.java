/*
 * Decodes bar and space run widths with the inherited Code 128 body decoder. The text is kept only
 * if it starts with "+" and passes a Mod 43 check. The returned options carry the full text, the
 * check character and the length from that decoder.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.checksum.Mod43Checksum;
import com.aspose.omr.System.StringHelper;

class DatabarExpandedReader extends Code128Decoder {
    @Override
    public BarcodeStep copy() {
        return new DatabarExpandedReader();
    }

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] runs, BarcodeType format, ScanConfig options) {
        BarcodeStep.ScanOptions result = new BarcodeStep.ScanOptions(BarcodeType2.HIBC_CODE128_LIC, runs);
        BarcodeStep.DecodeResult dr = decodeBody(runs, options);
        if (null == dr) return null;
        result.suffix = dr.checkChar;
        result.minCount = dr.length;
        String text = dr.text;
        if (StringHelper.isNullOrEmpty(text)) return null;
        // The last character is the check character, so the checksum covers only what comes before
        // it; for "+AX" the checksum of "+A" must begin with 'X'.
        String checksum = new Mod43Checksum(StringHelper.substring(text, 0, text.length() - 1)).calculate();
        char last = text.charAt(text.length() - 1);
        if ((null == checksum || checksum.charAt(0) != last) || !StringHelper.startsWith(text, "+")) return null;
        result.prefix = text;
        return result;
    }
}
