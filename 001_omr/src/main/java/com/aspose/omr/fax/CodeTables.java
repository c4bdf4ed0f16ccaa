package com.aspose.omr.fax;

import com.aspose.omr.System.ArrayBase;

class CodeTables {
    private static final int[] codes;
    
    // Joins both code parts into one table
    static {
        int[] codes1 = Codes1.getCodes();
        int[] codes2 = Codes2.getCodes();
        int[] merged = new int[codes1.length + codes2.length];
        ArrayBase.getUnderlyingValue(codes1).copyTo(ArrayBase.getUnderlyingValue(merged), 0);
        ArrayBase.getUnderlyingValue(codes2).copyTo(ArrayBase.getUnderlyingValue(merged), codes1.length);
        codes = merged;
    }
    
    public static int[] getCodes() {
        return codes;
    }
}
