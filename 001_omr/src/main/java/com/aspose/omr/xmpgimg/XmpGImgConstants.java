package com.aspose.omr.xmpgimg;

/**
 * Constants of the graphic image XMP part.
 */
final class XmpGImgConstants {
    /**
     * XMP namespace prefix.
     */
    public static final String PREFIX = "xmpGImg";

    /**
     * The only supported format.
     */
    public static final String JPEG = "JPEG";
}
