package com.aspose.omr.imaging4;

import com.aspose.omr.System.EnumBase;

/**
 * These are integer codes for the result of a read, registered under the names Success, NoMoreData
 * and Failed.
 */
public final class ReadStatus extends EnumBase {
    ///
    /// Data has been successfully read.
    ///
    public static final int SUCCESS = 0;
    ///
    /// There is no more data to read.
    ///
    public static final int NO_MORE_DATA = 1;
    ///
    /// Data reading failed.
    ///
    public static final int FAILED = 2;

    static {
        EnumBase.register(new EnumBuilder(ReadStatus.class, Integer.class) {{
            add("Success", ReadStatus.SUCCESS);
            add("NoMoreData", ReadStatus.NO_MORE_DATA);
            add("Failed", ReadStatus.FAILED);
        }});
    }

    /**
     * There are no instances; only the constants are used.
     */
    private ReadStatus() {
    }
}
