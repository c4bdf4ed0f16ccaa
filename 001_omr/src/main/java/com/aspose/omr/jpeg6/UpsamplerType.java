/*
 * Integer codes for six upsampling methods, each registered with EnumBase under a display name.
 * The class cannot be instantiated and only holds the constants.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.EnumBase;

/**
 * Defines the upsampling method to use.
 *
 */
final class UpsamplerType extends EnumBase {
    public final static int INT_UPSAMPLER = 0;

    public final static int H2V2_UPSAMPLER = 1;

    public final static int H2V1_UPSAMPLER = 2;

    public final static int FULLSIZE_UPSAMPLER = 3;

    public final static int H2V2_FANCY_UPSAMPLER = 4;

    public final static int H2V1_FANCY_UPSAMPLER = 5;
    static {
        // The registered names pair each display string with its code, for example "H2V2Upsampler"
        // with 1.
        register(new EnumBuilder(UpsamplerType.class, Integer.class) {
            {
                add("IntUpsampler", INT_UPSAMPLER);
                add("H2V2Upsampler", H2V2_UPSAMPLER);
                add("H2V1Upsampler", H2V1_UPSAMPLER);
                add("FullsizeUpsampler", FULLSIZE_UPSAMPLER);
                add("H2V2FancyUpsampler", H2V2_FANCY_UPSAMPLER);
                add("H2V1FancyUpsampler", H2V1_FANCY_UPSAMPLER);
            }
        });
    }

    private UpsamplerType() {}
}
