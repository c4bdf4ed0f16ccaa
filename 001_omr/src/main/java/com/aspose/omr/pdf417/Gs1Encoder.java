/*
 * Rewrites input strings into forms delimited by the group separator character U+001D. The numeric
 * encoders take the leading digit run counted by countDigits, pad it to a fixed width, reshape it,
 * and append whatever followed the digits unchanged.
 */
package com.aspose.omr.pdf417;

import com.aspose.omr.System.CharHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.checksum.CheckDigitBase;
import com.aspose.omr.barcode8.TextUtils;

public class Gs1Encoder {
    /**
     * Up to 13 leading digits are padded with '0' to 13 and emitted as: separator, literal "01",
     * the digits, a CheckDigitBase check digit over them, then the remainder. With no leading
     * digits, the whole value is the remainder.
     */
    static String encodeEan13(String value) {
        int digits = MathHelper.min(countDigits(value, 0), 13);
        String numbers = StringHelper.EMPTY;
        String rest = value;


        if (0 != digits) {
            numbers = StringHelper.substring(value, 0, digits);
            rest = StringHelper.substring(value, digits);
        }


        numbers = StringHelper.pad(numbers, 13, '0');
        CheckDigitBase derived = new CheckDigitBase(numbers);
        return StringHelper.join(new String[]{CharHelper.charToString('\u001d'), "01", numbers, derived.calculate(), rest});
    }

    static String encodeDate(String value) {
        int digits = MathHelper.min(countDigits(value, 0), 6);
        String numbers = StringHelper.EMPTY;
        String rest = value;


        if (0 != digits) {
            numbers = StringHelper.substring(value, 0, digits);
            rest = StringHelper.substring(value, digits);
        }


        numbers = StringHelper.pad(numbers, 6, '0');
        String head = StringHelper.substring(numbers, 0, 2);
        // Both numeric fields are split by quotient and remainder. A weigh of 27 gives quotient 2,
        // so "13", and remainder 1; below 13 or from 52 up it gives "17". A high of 40 gives "10"
        // with remainder 8, while below 32 or from 96 up nothing is added.
        int weigh = IntHelper.parse(StringHelper.substring(numbers, 2, 2));
        String val23;

        switch (weigh / 13) {
            case 1:
                val23 = "15";
                break;

            case 2:
                val23 = "13";
                break;

            case 3:
                val23 = "11";
                break;

            default:
                val23 = "17";
                break;
        }


        String val36 = IntHelper.toString(weigh % 13);
        int high = IntHelper.parse(StringHelper.substring(numbers, 4, 2));
        String high23;

        switch (high / 32) {
            case 1:
                high23 = "10";
                break;

            case 2:
                high23 = "21";
                break;

            default:
                high23 = StringHelper.EMPTY;
                break;
        }


        String high36 = IntHelper.toString(high % 32);
        return StringHelper.join(new String[]{CharHelper.charToString('\u001d'), val23, head, val36, high36, high23, rest});
    }

    /**
     * A leading letter, or two leading digits, becomes an identifier followed by the separator,
     * then the rest. For example, "12AB" gives "12", separator, "AB". Values with neither prefix
     * are returned unchanged.
     */
    static String encodeGeneral(String value) {
        String id = StringHelper.EMPTY;
        String numbers = value;

        if (1 <= value.length() && TextUtils.isLetter(value.charAt(0))) {
            id = StringHelper.substring(value, 0, 1);
            numbers = StringHelper.substring(value, 1);
        }


        if (2 <= value.length() && TextUtils.isDigit(value.charAt(0)) && TextUtils.isDigit(value.charAt(1))) {
            id = StringHelper.substring(value, 0, 2);
            numbers = StringHelper.substring(value, 2);
        }


        String result = StringHelper.EMPTY;

        if (!StringHelper.isEmpty(id)) {
            result = StringHelper.concat(result, StringHelper.join(new String[]{id, CharHelper.charToString('\u001d')}));
        }


        result = StringHelper.concat(result, numbers);
        return result;
    }

    /**
     * Counts consecutive digits from start and stops at the first non-digit. Returns 0 for an
     * empty string or for a start at or past the end.
     */
    protected static int countDigits(String value, int start) {
        int res = 0;


        for (int i = start; i < value.length(); i++) {
            char rune = value.charAt(i);


            if (!TextUtils.isDigit(rune)) {
                break;
            }


            res++;
        }


        return res;
    }
}
