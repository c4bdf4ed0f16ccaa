/*
 * Encodes up to 13 digits and a mod-10 check digit as a pattern of tall bars, short bars and
 * spaces, framed by a start code and an end code.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.BaseOptions;
import com.aspose.omr.text.CharFilter;

public class IdentCode extends BarcodeEncoder {
    private final static String startCode = "10";
    private final static String endCode = "1";
    // USPS PLANET Code bars of each digit, the POSTNET patterns inverted: '1' tall bar, '.' short
    // bar, each followed by a '0' space.
    private final static String[] digitPatterns = {".0.0101010", "101010.0.0", "1010.010.0", "1010.0.010", "10.01010.0", "10.010.010", "10.0.01010", ".0101010.0", ".01010.010", ".010.01010"};

    public IdentCode(BaseOptions parameters) {
        super(parameters);
    }

    @Override
    protected String normalize(String codetext) {
        // Non-digits are removed; when that changes the text and the options request it, an
        // exception is thrown instead.
        String str = CharFilter.filterChars(codetext, CharFilter.DIGITS);
        if (!StringHelper.areEqual(str, codetext)) {
            if (getParameters().getThrowOnInvalidText()) {
                throw new OmrException(buildCodeTextError());
            }
        }
        return str;
    }

    @Override
    public String format(String codetext) {
        String str = normalize(codetext);
        String prefix = "";
        String inputText = "";
        String encoded = StringHelper.concatAll(new String[]{prefix, startCode});
        int sum = 0;
        int count = 0;
        // Only the first 13 digits are encoded and recorded as input text, and the check digit
        // covers those alone.
        for (char n : StringHelper.toCharArray(str)) {
            inputText = StringHelper.concat(inputText, TypeUtil.charToString(n));
            int digit = n - 48;
            sum += digit;
            encoded = StringHelper.concatAll(new String[]{encoded, digitPatterns[digit]});
            count++;
            // at most 13 digits are encoded
            if (count >= 13) {
                break;
            }
        }
        // The check digit brings the digit sum up to a multiple of 10; for example a sum of 23
        // gives 7 and a sum of 30 gives 0.
        int checksum = (10 - sum % 10) % 10;
        setInputText(inputText);
        setChecksumText(StringHelper.concatAll(new String[]{"", IntHelper.toString(checksum)}));
        return StringHelper.concatAll(new String[]{encoded, digitPatterns[checksum], endCode});
    }
}
