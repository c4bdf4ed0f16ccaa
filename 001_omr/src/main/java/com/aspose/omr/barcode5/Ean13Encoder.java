/*
 * Builds an EAN-13-style module string. The input is normalized to 12 digits. The first digit only
 * selects, through codeFormat, which table (LEFT_ODD or LEFT_EVEN) encodes each of the next six
 * digits. Then come END_GUARD, five RIGHT_CODES digits, an optional check digit in RIGHT_CODES,
 * and START_GUARD. The check digit comes from ChecksumFactory using the parameters' source, and
 * the input text ends up as getText() plus describe().
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.barcode4.TriStateOption;
import com.aspose.omr.checksum.ChecksumCalculator;
import com.aspose.omr.checksum.ChecksumFactory;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.BaseOptions;

public class Ean13Encoder extends BarcodeEncoder {
    public Ean13Encoder(BaseOptions options) {
        super(options);
    }

    @Override
    protected String normalize(String codeText) {
        // fitToWidth restricts the text to DIGITS at width 12. Any change from the input throws
        // only when ThrowOnInvalidText is set; otherwise the adjusted value is used.
        String value = com.aspose.omr.barcode8.BarcodeEncoder.fitToWidth(codeText, com.aspose.omr.barcode8.BarcodeEncoder.DIGITS, 12);
        if (!StringHelper.equals(value, codeText) && getParameters().getThrowOnInvalidText()) {
            throw new OmrException(buildCodeTextError());
        }
        return value;
    }

    @Override
    public String format(String codeText) {
        String result;
        String leftCode = "", rightCode = "";
        String prefix = "";

        int symbolLength = 12;
        String digits = normalize(codeText);
        // The input text is set from the normalized digits before padding and is replaced again at
        // the end of format.
        setInputText(digits);
        // The digits are forced to exactly 12 characters, by truncating or by right-padding with
        // '0'. For example, "12345" becomes "123450000000".
        if (digits.length() > symbolLength) {
            digits = StringHelper.substring(digits, 0, symbolLength);
        } else while (digits.length() < symbolLength) {
            digits = StringHelper.concat(digits, TypeUtil.valueOf('0'));
        }

        leftCode = StringHelper.concatAll(new String[] { prefix, com.aspose.omr.barcode8.BarcodeEncoder.START_GUARD });
        String codeFormat = "";
        // The first digit picks the parity layout for positions 1–6. For example, '1' gives
        // AABABB: digits 1, 2 and 4 use LEFT_ODD, and digits 3, 5 and 6 use LEFT_EVEN.
        switch (digits.charAt(0))
        {
            case '0': codeFormat = "AAAAAA"; break;
            case '1': codeFormat = "AABABB"; break;
            case '2': codeFormat = "AABBAB"; break;
            case '3': codeFormat = "AABBBA"; break;
            case '4': codeFormat = "ABAABB"; break;
            case '5': codeFormat = "ABBAAB"; break;
            case '6': codeFormat = "ABBBAA"; break;
            case '7': codeFormat = "ABABAB"; break;
            case '8': codeFormat = "ABABBA"; break;
            case '9': codeFormat = "ABBABA"; break;
        }

        for (int i = 1; i < 7; ++i) {
            if (codeFormat.charAt(i - 1) == 'A') {
                leftCode = StringHelper.concatAll(new String[] { leftCode, com.aspose.omr.barcode8.BarcodeEncoder.LEFT_ODD[digits.charAt(i) - '0'] });
            } else if (codeFormat.charAt(i - 1) == 'B') {
                leftCode = StringHelper.concatAll(new String[] { leftCode, com.aspose.omr.barcode8.BarcodeEncoder.LEFT_EVEN[digits.charAt(i) - '0'] });
            }
        }

        leftCode = StringHelper.concatAll(new String[] { leftCode, com.aspose.omr.barcode8.BarcodeEncoder.END_GUARD });

        // Only positions 7 to 11 are encoded here. The sixth right-hand symbol is the check digit
        // appended below.
        for (int i = 7; i < symbolLength; ++i) {
            rightCode = StringHelper.concat(rightCode, com.aspose.omr.barcode8.BarcodeEncoder.RIGHT_CODES[digits.charAt(i) - '0']);
        }

        result = StringHelper.concat(leftCode, rightCode);

        ChecksumCalculator calculator;

        // Turning the checksum off is an error only for sources that ChecksumFactory reports as
        // unchecked.
        if (getChecksumOption() == TriStateOption.NO && ChecksumFactory.isUnchecked(getParameters().getSource()))
            throw new OmrException(StringHelper.format("Unable to use {0} symbology without checksum.", new Object[] { getParameters().getSource() }));

        // With NO on any other source, no check digit is appended. The checksum text is also set
        // only when the calculator returns a value.
        if (getChecksumOption() == TriStateOption.DEFAULT  || getChecksumOption() == TriStateOption.YES) {
            calculator = new ChecksumFactory().createCalculator(getParameters().getSource(), digits);
            if (calculator != null) {
                String checksum = calculator.calculate();
                if (checksum != null) {
                    setChecksumText(checksum);
                    result = StringHelper.concat(result, com.aspose.omr.barcode8.BarcodeEncoder.RIGHT_CODES[checksum.charAt(0) - '0']);
                }
            }
        }

        result = StringHelper.concatAll(new String[] { result, com.aspose.omr.barcode8.BarcodeEncoder.START_GUARD });
        setInputText(StringHelper.concatAll(new String[] { getText(), describe() }));

        return result;
    }
}
