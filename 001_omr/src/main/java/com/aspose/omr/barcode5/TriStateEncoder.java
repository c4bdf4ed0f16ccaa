/*
 * Encodes a number from 3 to 131070 as symbols 1 and 2 separated by 3s. normalize checks and
 * filters the text. format then writes the number in bijective base two, least significant symbol
 * first, and reverses the result.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.options2.BaseOptions;
import com.aspose.omr.text.CharFilter;

public class TriStateEncoder extends BarcodeEncoder {
    /**
     * 3 is the smallest value that needs two symbols, and 131070 = 2 × (2^16 − 1) is the largest
     * that fits in sixteen.
     */
    private static final int minValue = 3;
    private static final int maxValue = 131070;

    public TriStateEncoder(BaseOptions baseOptions) {
        super(baseOptions);
    }

    @Override
    protected String normalize(String str) {
        String digits = CharFilter.filterChars(str, CharFilter.DIGITS);
        int i = 0;
        int[] parsed = {0};
        // The whole text, not only its digits, must parse and lie in range; otherwise the digits
        // fall back to 123456, and any change from the input throws when the options request it.
        boolean invalid = !tryParseInt(str, parsed) || parsed[0] < minValue || parsed[0] > maxValue;
        int value = parsed[0];
        if (invalid) {
            digits = "123456";
        }
        if (!StringHelper.areEqual(digits, str)) {
            if (getParameters().getThrowOnInvalidText()) {
                throw new OmrException(buildCodeTextError());
            }
        }
        return digits;
    }

    @Override
    public String format(String str) {
        String digits = normalize(str);
        int value = IntHelper.parse(digits);
        setInputText(digits);
        String bars = "";
        // Each step emits 2 for an even value or 1 for an odd one, then halves the rest; 5 yields
        // 1 then 2, so 1323 loses its trailing 3 and reverses to 231, and 2×2+1 = 5.
        while (value > 0) {
            boolean even = value % 2 == 0;
            bars = StringHelper.concat(bars, TypeUtil.charToString(even ? '2' : '1'));
            bars = StringHelper.concat(bars, TypeUtil.charToString('3'));
            value = (value - (even ? 2 : 1)) / 2;
        }
        if (bars.charAt(bars.length() - 1) == '3') {
            bars = StringHelper.remove(bars, bars.length() - 1, 1);
        }
        char[] chars = StringHelper.toCharArray(bars);
        ArrayBase.reverse(ArrayBase.wrap(chars));
        return StringHelper.fromCharArray(chars);
    }

    /**
     * On failure stores Integer.MIN_VALUE and returns false, so the range check rejects it as
     * well.
     */
    private static boolean tryParseInt(String str, int[] iArr) {
        try {
            iArr[0] = IntHelper.parse(str);
            return true;
        } catch (RuntimeException e) {
            iArr[0] = Integer.MIN_VALUE;
            return false;
        }
    }
}
