/*
 * Declares media attribute bits as long constants and registers them with EnumBase as flags when
 * the class loads. Each value is a distinct power of two, so several can be combined with bitwise
 * OR and each tested with AND.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.EnumBase;

@com.aspose.omr.System.MarkerAnnotation 
final class MediaAttributes extends EnumBase {

    public final static long Transparency = 0x1L;

    public final static long Matte = 0x2L;

    public final static long MediaNegative = 0x4L;

    public final static long MediaBlackAndWhite = 0x8L;


    private MediaAttributes() {}

    static
    {
        com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.FlagsBuilder(MediaAttributes.class, Long.class) { {
                add("Transparency", 0x1L);
                add("Matte", 0x2L);
                add("MediaNegative", 0x4L);
                add("MediaBlackAndWhite", 0x8L); } });
    }}
