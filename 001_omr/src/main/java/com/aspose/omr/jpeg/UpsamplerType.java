package com.aspose.omr.jpeg;

import com.aspose.omr.System.EnumBase;

/**
 * Integer constants for four upsampler kinds. The static block registers each one under a name
 * with EnumBase, mapping each name to its constant's value.
 */
public final class UpsamplerType extends EnumBase
{
    public static final int INT_UPSAMPLER = 0;
    public static final int H2V2_UPSAMPLER = 1;
    public static final int H2V1_UPSAMPLER = 2;
    public static final int FULLSIZE_UPSAMPLER = 3;


    private UpsamplerType()
    {
    }


    static {
EnumBase.register(new EnumBase.EnumBuilder(UpsamplerType.class, Integer.class) {{
addConstant("IntUpsampler", 0L);
addConstant("H2V2Upsampler", 1L);
addConstant("H2V1Upsampler", 2L);
addConstant("FullsizeUpsampler", 3L);
}});
}
}
