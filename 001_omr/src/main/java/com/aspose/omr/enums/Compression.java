/*
 * TIFF Compression tag codes as int constants, registered by name with EnumBase when the class
 * loads. The codes are not contiguous: the standard ones run from 1 to 8 and the rest sit above
 * 32765. They therefore suit lookup by value rather than array indexing.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * The TIFF Compression tag (259) codes.
 */
public final class Compression extends EnumBase {
    /**
     * Code 1 marks uncompressed data; no constant has code 0.
     */
    public static final int NONE = 1;
    public static final int CCITT_RLE = 2;
    public static final int CCITT_FAX3 = 3;
    public static final int CCITT_FAX4 = 4;
    public static final int LZW = 5;
    public static final int OJPEG = 6;
    public static final int JPEG = 7;
    public static final int ADOBE_DEFLATE = 8;
    public static final int NEXT = 32766;
    /**
     * From here on the codes exceed 32767, so a value held in a signed short must be masked with
     * 0xFFFF before it is compared with them.
     */
    public static final int CCITT_RLEW = 32771;
    public static final int PACKBITS = 32773;
    public static final int THUNDERSCAN = 32809;
    public static final int DEFLATE = 32946;

    static {
        register(new EnumBuilder(Compression.class, Integer.class) {
            {
                addValue("None", (long) (NONE));
                addValue("CcittRle", (long) (CCITT_RLE));
                addValue("CcittFax3", (long) (CCITT_FAX3));
                addValue("CcittFax4", (long) (CCITT_FAX4));
                addValue("Lzw", (long) (LZW));
                addValue("OJpeg", (long) (OJPEG));
                addValue("Jpeg", (long) (JPEG));
                addValue("AdobeDeflate", (long) (ADOBE_DEFLATE));
                addValue("Next", (long) (NEXT));
                addValue("CcittRleW", (long) (CCITT_RLEW));
                addValue("PackBits", (long) (PACKBITS));
                addValue("Thunderscan", (long) (THUNDERSCAN));
                addValue("Deflate", (long) (DEFLATE));
            }
        });
    }

    private Compression() {
    }
}
