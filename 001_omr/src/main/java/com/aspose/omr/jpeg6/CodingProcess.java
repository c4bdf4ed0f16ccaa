/*
 * Defines the four coding-process codes 0 to 3 as int constants; the static block registers the
 * same names and values with EnumBase for lookups by name or value.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.EnumBase;

public final class CodingProcess extends EnumBase {

    private CodingProcess() {
    }

    static {
        EnumBase.register(new EnumBase.EnumBuilder(CodingProcess.class, Integer.class) {{
            add("Baseline", 0L);
            add("Progressive", 1L);
            add("Lossless", 2L);
            add("JpegLs", 3L);
        }});
    }

    public static final int BASELINE = 0;
    public static final int PROGRESSIVE = 1;
    public static final int LOSSLESS = 2;
    public static final int JPEG_LS = 3;

}
