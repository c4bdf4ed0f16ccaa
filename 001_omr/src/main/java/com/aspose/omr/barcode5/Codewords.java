/*
 * Two static helpers for Australia Post 4-state bars: parse packs bar digits into 6-bit data
 * symbols, and toValues computes the Reed-Solomon check symbols that follow them. Neither helper
 * keeps any state.
 */
package com.aspose.omr.barcode5;

import com.aspose.omr.codewords.CodewordBuffer;
import com.aspose.omr.reedsolomon.GaloisField;
import com.aspose.omr.reedsolomon.ReedSolomonEncoder;

/**
 * Australia Post 4-state symbols: three bars (base-4 digits '0'..'3') make one 6-bit symbol, and
 * four Reed-Solomon check symbols over GF(64) (x^6+x+1, roots a^1..a^4) follow the data.
 */
public final class Codewords {

    private static final int CHECK_COUNT = 4;

    private Codewords() {
    }

    /**
     * Groups the digits in threes, first digit most significant: "123" gives 27. A trailing group
     * of fewer than three digits is dropped.
     */
    public static CodewordBuffer parse(String digits) {
        CodewordBuffer result = new CodewordBuffer();
        for (int i = 0; i + 3 <= digits.length(); i += 3) {
            // Each digit supplies two bits, so values run from 0 to 63; "333" gives 63.
            result.add(((digits.charAt(i) - '0') << 4) | ((digits.charAt(i + 1) - '0') << 2) | (digits.charAt(i + 2) - '0'));
        }
        return result;
    }

    /**
     * The four check symbols of the given data symbols, in bar order.
     */
    public static int[] toValues(CodewordBuffer data) {
        // The data is copied to the front and the last four places start at zero. After encode,
        // those four places are read back as the check symbols.
        int[] message = new int[data.size() + CHECK_COUNT];
        for (int i = 0; i < data.size(); i++) {
            message[i] = data.get(i);
        }
        new ReedSolomonEncoder(GaloisField.forSixBits()).encode(message, CHECK_COUNT);
        int[] check = new int[CHECK_COUNT];
        System.arraycopy(message, data.size(), check, 0, CHECK_COUNT);
        return check;
    }
}
