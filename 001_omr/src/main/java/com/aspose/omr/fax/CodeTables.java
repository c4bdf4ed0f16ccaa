/*
 * Builds one static code table once, when the class loads, by putting the white run codes first
 * and the black run codes right after them, and hands that same array to every caller.
 */
package com.aspose.omr.fax;

import com.aspose.omr.System.ArrayBase;

class CodeTables {
    private static final int[] codes;
    
    // Joins both code parts into one table
    static {
        int[] codes1 = getWhiteCodes();
        int[] codes2 = getBlackCodes();
        int[] merged = new int[codes1.length + codes2.length];
        ArrayBase.getUnderlyingValue(codes1).copyTo(ArrayBase.getUnderlyingValue(merged), 0);
        // The black part is copied at offset codes1.length, right after the white part, so with a
        // 10-value white part the black part starts at index 10.
        ArrayBase.getUnderlyingValue(codes2).copyTo(ArrayBase.getUnderlyingValue(merged), codes1.length);
        codes = merged;
    }
    
    /**
     * Returns the shared array itself, so a write into it is seen by every later caller.
     */
    public static int[] getCodes() {
        return codes;
    }

    /**
     * The white run codes of CCITT T.4, the first part of this table: a (bit count, code, run
     * length) record for each terminating and make-up code.
     */
    private static int[] getWhiteCodes() {
        return CodeData.CODES_B;
    }

    /**
     * The black run codes of CCITT T.4, the second part of this table: a (bit count, code, run
     * length) record for each terminating and make-up code.
     */
    private static int[] getBlackCodes() {
        return CodeData.CODES_C;
    }
}
