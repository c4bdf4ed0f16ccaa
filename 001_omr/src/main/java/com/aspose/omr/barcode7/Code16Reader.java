package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.gs1.ApplicationIdentifiers;
import com.aspose.omr.isbn.Pair;

class Code16Reader extends Code128Decoder {

    @Override
    public BarcodeStep copy() {
        return new Code16Reader();
    }

    ///	 Parses items that match element format using specified settings
    ///	<param name="runs"> Span map
    ///	<param name="symbologyObject"> Requested barcode type
    ///	<param name="scanConfig"> Parsing settings
    ///	<returns>Result structure, or null if the symbol is not valid

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] runs, BarcodeType symbologyObject, ScanConfig scanConfig) {
        BarcodeStep.ScanOptions result = new BarcodeStep.ScanOptions(BarcodeType2.SCC14, runs);
        BarcodeStep.DecodeResult decodeResult = decodeBody(runs, scanConfig);
        if (null == decodeResult) {
            return null;
        }
        result.suffix = decodeResult.checkChar;
        result.minCount = decodeResult.length;
        Pair gs1Result = ApplicationIdentifiers.parseWithSeparators(decodeResult.text, new char[]{});
        if (!(Boolean) gs1Result.second) {
            return null;
        }
        String src = (String) gs1Result.first;
        String stripped = StringHelper.replace(StringHelper.replace(src, "(", ""), ")", "");
        if (stripped.length() == 16 && StringHelper.startsWith(stripped, "01") && symbologyObject.isCompatibleWith(BarcodeType2.SCC14)) {
            result.prefix = replaceFnc(true, src);
        } else {
            return null;
        }
        return result;
    }
}
