/*
 * Appends a Luhn check digit to a digit string and joins texts by plain concatenation.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.options2.BaseOptions;

public class LuhnChecksum extends PostnetWriter {
    public LuhnChecksum(BaseOptions parameters) {
        super(parameters);
    }

    @Override
    public String combine(String str, String str2) {
        return str + str2;
    }

    /**
     * Doubles each digit at an odd distance from the end, with the last digit at distance 1, and
     * adds the digit sums; "7992739871" totals 67 and gets 3. Assumes digits only.
     */
    public String appendLuhnDigit(String codetext) {
        int i = 0;
        for (int i2 = 0; i2 < codetext.length(); i2++) {
            int charAt = codetext.charAt(i2) - '0';
            if ((codetext.length() - i2) % 2 == 1) {
                charAt *= 2;
                if (charAt >= 10) {
                    i++;
                    charAt %= 10;
                }
            }
            i += charAt;
        }
        int i3 = 10 - (i % 10);
        if (i3 == 10) {
            setChecksumText("0");
            return codetext + 0;
        }
        setChecksumText("" + i3);
        return codetext + i3;
    }
}
