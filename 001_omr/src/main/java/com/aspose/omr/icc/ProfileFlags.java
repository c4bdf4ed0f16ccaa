/*
 * Declares two long bit flags and registers them with EnumBase as flags on class load; as distinct
 * powers of two they combine with OR and test separately.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.EnumBase;

@com.aspose.omr.System.MarkerAnnotation 
final class ProfileFlags extends EnumBase {

    public final static long EmbeddedProfile = 0x1L;

    public final static long UseWithEmbeddedDataOnly = 0x2L;


    private ProfileFlags() {}

    static
    {
        com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.FlagsBuilder(ProfileFlags.class, Long.class) { {
                add("EmbeddedProfile", 0x1L);
                add("UseWithEmbeddedDataOnly", 0x2L); } });
    }}
