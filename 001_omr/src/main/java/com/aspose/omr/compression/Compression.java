/*
 * Gives each TIFF Compression tag value two forms: an int constant that code can compare tag
 * numbers against, and a named constant registered with EnumBase. The registration runs in the
 * static block once, when the class is first loaded.
 */
package com.aspose.omr.compression;

import com.aspose.omr.System.EnumBase;

/**
 * TIFF compression schemes, by the value of the Compression tag.
 */
public final class Compression extends EnumBase {
    /**
     * The constructor is private, so the class holds constants and is never instantiated.
     */
    private Compression() {
    }

    public static final int NONE = 1;
    public static final int CCITT_RLE = 2;
    public static final int CCITT_FAX3 = 3;
    public static final int CCITT_FAX4 = 4;
    public static final int LZW = 5;
    public static final int OJPEG = 6;
    public static final int JPEG = 7;
    public static final int ADOBE_DEFLATE = 8;
    /**
     * PackBits and Deflate lie far outside the run from 1 to 8, so a known scheme can't be
     * recognised by a range test.
     */
    public static final int PACKBITS = 32773;
    public static final int DEFLATE = 32946;

    static {
        // The registered names must map to the same numbers as the int constants above.
        register(new EnumBuilder(Compression.class, Integer.class) {
            {
                addConstant("None", 1L);
                addConstant("CcittRle", 2L);
                addConstant("CcittFax3", 3L);
                addConstant("CcittFax4", 4L);
                addConstant("Lzw", 5L);
                addConstant("OJpeg", 6L);
                addConstant("Jpeg", 7L);
                addConstant("AdobeDeflate", 8L);
                addConstant("PackBits", 32773L);
                addConstant("Deflate", 32946L);
            }
        });
    }
}
