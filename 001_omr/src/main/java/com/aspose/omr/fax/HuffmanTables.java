package com.aspose.omr.fax;

/**
 * The CCITT (T.4/T.6) code tables of {@link CodeData}.
 */
public final class HuffmanTables {
    private HuffmanTables() {
    }

    /**
     * The two-dimensional mode table: a (mode, bit count, value) record for each 7-bit code.
     */
    public static int[] getModeTable() {
        return CodeData.CODES_A;
    }

    /**
     * The white run codes: a (bit count, code, run length) record for each terminating and
     * make-up code.
     */
    public static int[] whiteCodes() {
        return CodeData.CODES_B;
    }

    /**
     * The black run codes, laid out as {@link #whiteCodes()}.
     */
    public static int[] blackCodes() {
        return CodeData.CODES_C;
    }

    /**
     * The extended make-up codes (runs of 1792 to 2560) shared by both colors.
     */
    public static int[] makeupCodes() {
        return CodeData.CODES_D;
    }
}
