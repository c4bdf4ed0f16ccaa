/*
 * Names thirteen byte codes, 0 through 12 with no gaps, and registers each with EnumBase under a
 * mixed-case name, with Byte as the backing type.
 */
package com.aspose.omr.tiff.tag;

import com.aspose.omr.System.EnumBase;

public final class FaxCode extends EnumBase {
    public static final byte NULL = 0;
    public static final byte PASS = 1;
    public static final byte HORIZ = 2;
    public static final byte V0 = 3;
    public static final byte VR = 4;
    public static final byte VL = 5;
    public static final byte EXT = 6;
    public static final byte TERM_W = 7;
    public static final byte TERM_B = 8;
    public static final byte MAKE_UP_W = 9;
    public static final byte MAKE_UP_B = 10;
    public static final byte MAKE_UP = 11;
    public static final byte EOL = 12;
    
    static {
        // Each byte constant is widened to long for addValue, which leaves the values 0 to 12
        // unchanged; a new constant above 127 would not compile as a byte without a cast.
        register(new EnumBuilder(FaxCode.class, Byte.class) {
            {
                addValue("Null", (long)(NULL));
                addValue("Pass", (long)(PASS));
                addValue("Horiz", (long)(HORIZ));
                addValue("V0", (long)(V0));
                addValue("VR", (long)(VR));
                addValue("VL", (long)(VL));
                addValue("Ext", (long)(EXT));
                addValue("TermW", (long)(TERM_W));
                addValue("TermB", (long)(TERM_B));
                addValue("MakeUpW", (long)(MAKE_UP_W));
                addValue("MakeUpB", (long)(MAKE_UP_B));
                addValue("MakeUp", (long)(MAKE_UP));
                addValue("EOL", (long)(EOL));
            }
        });
    }
    
    private FaxCode() {
    }
}
