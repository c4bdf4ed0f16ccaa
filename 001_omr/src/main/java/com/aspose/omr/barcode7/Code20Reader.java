package com.aspose.omr.barcode7;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.CharHelper;
import com.aspose.omr.barcode6.BarcodeType;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.gs1.ApplicationIdentifiers;
import com.aspose.omr.isbn.Pair;

class Code20Reader extends Code128Decoder {

    @Override
    public BarcodeStep copy() {
        return new Code20Reader();
    }

    ///	 Parses items that match element format using specified settings
    ///	<param name="runs"> Span map
    ///	<param name="type"> Requested barcode type
    ///	<param name="config"> Parsing settings
    ///	<returns>Result structure, or null if the symbol is not valid

    @Override
    public BarcodeStep.ScanOptions decode(Integer[] runs, BarcodeType type, ScanConfig config) {
        BarcodeStep.ScanOptions result = new BarcodeStep.ScanOptions(BarcodeType2.SSCC18, runs);
        BarcodeStep.DecodeResult decodeResult = decodeBody(runs, config);
        if (null == decodeResult) {
            return null;
        }
        result.suffix = decodeResult.checkChar;
        result.minCount = decodeResult.length;
        Pair gs1Result = ApplicationIdentifiers.parseWithSeparators(decodeResult.text, new char[]{});
        if (!(Boolean) gs1Result.second) {
            return null;
        }
        String parsed = (String) gs1Result.first;
        String stripped = StringHelper.replace(StringHelper.replace(parsed, "(", ""), ")", "");
        if (stripped.length() == 20 && StringHelper.startsWith(stripped, "00")) {
            BarcodeStep.DecodeResult ctrl = parseCheckedCode(stripped);
            if (null == ctrl) {
                return null;
            }
            result.suffix = ctrl.checkChar;
            result.prefix = replaceFnc(true, parsed);
            return result;
        }
        return null;
    }

    /*
        Validates the trailing check digit of the value.

        @param value Stripped data string

        @return Result holding the check digit, or null if it does not match
    */
    private static BarcodeStep.DecodeResult parseCheckedCode(String value) {
        BarcodeStep.DecodeResult result = new BarcodeStep.DecodeResult();
        int i = value.length() - 1;
        String s = StringHelper.substring(value, 2, i - 2);
        ChecksumCalculator calculator = new ChecksumFactory().createCalculator(BarcodeType2.EAN13, s);
        String chk = null != calculator ? calculator.calculate() : null;
        if (StringHelper.equals(chk, CharHelper.toText(value.charAt(i)))) {
            result.checkChar = chk;
        } else {
            return null;
        }
        return result;
    }
}
