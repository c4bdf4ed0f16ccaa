/*
 * Names four integer compression kinds as plain int constants and registers matching display names
 * with the enum helper, so the values 0 to 3 can be mapped to and from names.
 */
package com.aspose.omr.codec2;

import com.aspose.omr.System.EnumBase;

final class CompressionType extends EnumBase {
    private CompressionType() {
    }

    public static final int GIF = 0;
    public static final int GIF_LINEAR = 1;
    public static final int TIFF = 2;
    public static final int GIF_LOSSY = 3;

    static {
        register(new EnumBuilder(CompressionType.class, Integer.class) {
            {
                addConstant("Gif", 0L);
                addConstant("GifLinear", 1L);
                addConstant("Tiff", 2L);
                addConstant("GifLossy", 3L);
            }
        });
    }
}
