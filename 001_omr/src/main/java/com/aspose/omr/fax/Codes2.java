package com.aspose.omr.fax;

/**
 * The black run codes of CCITT T.4, the second part of {@link CodeTables}: a (bit count, code,
 * run length) record for each terminating and make-up code.
 */
class Codes2 {
    private Codes2() {
    }

    public static int[] getCodes() {
        return CodeData.CODES_C;
    }
}
