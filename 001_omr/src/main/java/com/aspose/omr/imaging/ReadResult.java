/*
 * Three int constants registered with EnumBase under display names. The anonymous builder reads
 * them as compile-time constants, so their values are fixed even though they are declared after
 * this block.
 */
package com.aspose.omr.imaging;

public final class ReadResult extends com.aspose.omr.System.EnumBase {
    static {
        com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.EnumBuilder(ReadResult.class, Integer.class) {{
            addValue("Success", SUCCESS);
            addValue("NoMoreData", NO_MORE_DATA);
            addValue("Failed", FAILED);
        }});
    }

    public static final int SUCCESS = 0;
    public static final int NO_MORE_DATA = 1;
    public static final int FAILED = 2;

    private ReadResult() {
    }
}
