/*
 * Defines the color-space signatures an ICC profile header can carry, as long constants that
 * IccProfile compares against the masked header color-space field. A static block registers each
 * constant under a name with EnumBase, so the values can be looked up by name through the shared
 * enum helpers. The class cannot be instantiated.
 */
package com.aspose.omr.icc2;

import com.aspose.omr.System.EnumBase;

/**
 Color space signatures of an ICC profile header.
 */
public final class ColorSpaceType extends EnumBase {
    /** 'XYZ ' */
    public final static long XyzData = 0x58595A20;
    /** 'Lab' */

    public final static long LabData = 0x4C616220;
    /** 'Luv' */

    public final static long LuvData = 0x4C757620;
    /** 'YCbr' */

    public final static long YCbCrData = 0x59436272;
    /** 'Yxy' */

    public final static long YxyData = 0x59787920;
    /** 'RGB' */

    public final static long RgbData = 0x52474220;
    /** 'GRAY' */

    public final static long GrayData = 0x47524159;
    /** 'HSV' */

    public final static long HsvData = 0x48535620;
    /** 'HLS' */

    public final static long HlsData = 0x484C5320;
    /** 'CMYK' */

    public final static long CmykData = 0x434D594B;
    /** 'CMY' */

    public final static long CmyData = 0x434D5920;
    /** '2CLR' */

    public final static long N2ColorData = 0x32434C52;
    /** '3CLR' */
    public final static long N3ColorData = 0x33434C52;
    /** '4CLR' */
    public final static long N4ColorData = 0x34434C52;
    /** '5CLR' */
    public final static long N5ColorData = 0x35434C52;
    /** '6CLR' */
    public final static long N6ColorData = 0x36434C52;
    /** '7CLR' */
    public final static long N7ColorData = 0x37434C52;
    /** '8CLR' */
    public final static long N8ColorData = 0x38434C52;
    /** '9CLR' */
    public final static long N9ColorData = 0x39434C52;
    /** 'ACLR' */
    public final static long N10ColorData = 0x41434C52;
    /** 'BCLR' */
    public final static long N11ColorData = 0x42434C52;
    /** 'CCLR' */
    public final static long N12ColorData = 0x43434C52;
    /** 'DCLR' */
    public final static long N13ColorData = 0x44434C52;
    /** 'ECLR' */
    public final static long N14ColorData = 0x45434C52;
    /** 'FCLR' */
    public final static long N15ColorData = 0x46434C52;
    /** Color space of named colors, 'nmcl' */
    public final static long NamedData = 0x6E6D636C;
    /** Unknown, '????' */
    public final static long UnknownData = 0x3F3F3F3F;

    static {
        // Registers each name/value pair once, when the class is initialized, with Long as the
        // value type; a constant left out of this block is not seen by EnumBase name lookups.
        EnumBase.register(new EnumBase.EnumBuilder(ColorSpaceType.class, Long.class) {{
            add("XyzData", XyzData);
            add("LabData", LabData);
            add("LuvData", LuvData);
            add("YCbCrData", YCbCrData);
            add("YxyData", YxyData);
            add("RgbData", RgbData);
            add("GrayData", GrayData);
            add("HsvData", HsvData);
            add("HlsData", HlsData);
            add("CmykData", CmykData);
            add("CmyData", CmyData);
            // The channel-count codes share their last three bytes, 0x434C52, and differ only in
            // the first byte: '2' to '9' for two to nine channels, then 'A' to 'F' for ten to
            // fifteen (N10ColorData through N15ColorData).
            add("N2ColorData", N2ColorData);
            add("N3ColorData", N3ColorData);
            add("N4ColorData", N4ColorData);
            add("N5ColorData", N5ColorData);
            add("N6ColorData", N6ColorData);
            add("N7ColorData", N7ColorData);
            add("N8ColorData", N8ColorData);
            add("N9ColorData", N9ColorData);
            add("N10CcolorData", N10ColorData);
            add("N11ColorData", N11ColorData);
            add("N12ColorData", N12ColorData);
            add("N13ColorData", N13ColorData);
            add("N14ColorData", N14ColorData);
            add("N15ColorData", N15ColorData);
            add("NamedData", NamedData);
            add("UnknownData", UnknownData);
        }});
    }

    /**
     * The private constructor leaves the static constants and the registry as the only ways to use
     * the type.
     */
    private ColorSpaceType() {
    }

}
