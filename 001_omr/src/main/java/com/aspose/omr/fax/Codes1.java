package com.aspose.omr.fax;

/**
 * The white run codes of CCITT T.4, the first part of {@link CodeTables}: a (bit count, code,
 * run length) record for each terminating and make-up code.
 */
class Codes1 {
    private Codes1() {
    }

    public static int[] getCodes() {
        return CodeData.CODES_B;
    }
}
