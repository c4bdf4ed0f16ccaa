/*
 * Gives the byte sizes and fixed byte offsets of the fields in the 128-byte profile header.
 * IccProfile seeks to these offsets when it writes header fields and when copyProfileStreams
 * overwrites the version.
 */
package com.aspose.omr.icc2;

import com.aspose.omr.file.BinaryWriter;
import com.aspose.omr.file.ByteStream;

/**
 ICC profile header layout: value sizes and byte offsets of the header fields.
 */
class IccHeaderLayout {

    /**
     * The constructor sets this writer over a stream that has been rewound to the header start.
     */
    private BinaryWriter stream;

    /**
     * Size1 through Size8 give the field widths in bytes.
     */
    public static final int Size1 = 1;
    public static final int Size1Alt = 1;

    public static final int Size2 = 2;
    public static final int Size2Alt = 2;

    public static final int Size4 = 4;
    public static final int Size4Alt = 4;

    public static final int Size8 = 8;
    public static final int Size8Alt = 8;

    /**
     * Byte offsets of the header fields.
     */
    static final int SizeOffset = 0;
    /**
     * Each offset equals the previous offset plus that field's width; the first four fields are 4
     * bytes each.
     */
    static final int CmmTypeOffset = 4;
    static final int VersionOffset = 8;
    static final int DeviceClassOffset = 12;
    static final int ColorSpaceOffset = 16;
    static final int PcsOffset = 20;
    static final int DateOffset = 24;
    /**
     * The six 16-bit date fields fill bytes 24 to 35, so the magic signature starts at 36.
     */
    static final int MagicOffset = 36;
    static final int PlatformOffset = 40;
    static final int FlagsOffset = 44;
    static final int ManufacturerOffset = 48;
    static final int ModelOffset = 52;
    static final int AttributesOffset = 56;
    static final int AttributesLowOffset = 60;
    static final int RenderingIntentOffset = 64;
    static final int IlluminantOffset = 68;
    /**
     * The three 4-byte illuminant values fill bytes 68 to 79, which puts the creator at 80.
     */
    static final int CreatorOffset = 80;
    /**
     * The 16-byte profile id plus the 28 reserved bytes after it run from 84 to 128, the end of
     * the header.
     */
    static final int ProfileIdOffset = 84;

    /**
     * Rewinds to position 0 before wrapping, so writes through the field begin at the header
     * start.
     */
    public IccHeaderLayout(ByteStream stream)
    {
        stream.setPosition( 0 );
        this.stream = new BinaryWriter(stream);
    }

}
