/*
 * Declares color space codes as int constants and registers each name with the same value through
 * EnumBase when the class loads. Code can compare a 32-bit field directly against the constants,
 * while the registration lets EnumBase relate names and values. The class cannot be instantiated
 * and holds no other state.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.EnumBase;

final class ColorSpaceSignature extends EnumBase {
	/**
	 * Every constant here must also appear in the static block below with an identical value;
	 * changing one without the other leaves the two out of step.
	 */
	public static final int XyzData = 0x58595A20;

	public static final int LabData = 0x4C616220;

	public static final int LuvData = 0x4C757620;

	public static final int YCbCrData = 0x59436272;

	public static final int YxyData = 0x59787920;

	public static final int RgbData = 0x52474220;

	public static final int GrayData = 0x47524159;

	public static final int HsvData = 0x48535620;

	public static final int HlsData = 0x484C5320;

	public static final int CmykData = 0x434D594B;

	public static final int CmyData = 0x434D5920;

	public static final int n2colorData = 0x32434C52;

	public static final int n3colorData = 0x33434C52;

	public static final int n4colorData = 0x34434C52;

	public static final int n5colorData = 0x35434C52;

	public static final int n6colorData = 0x36434C52;

	public static final int n7colorData = 0x37434C52;

	public static final int n8colorData = 0x38434C52;

	public static final int n9colorData = 0x39434C52;

	/**
	 * The leading byte jumps from 0x39 in n9colorData to 0x41 here, so n2colorData to n15colorData
	 * are not one contiguous run of values.
	 */
	public static final int n10colorData = 0x41434C52;

	public static final int n11colorData = 0x42434C52;

	public static final int n12colorData = 0x43434C52;

	public static final int n13colorData = 0x44434C52;

	public static final int n14colorData = 0x45434C52;

	public static final int n15colorData = 0x46434C52;

	public static final int NamedData = 0x6E6D636C;

	public static final int UnknownData = 0x3F3F3F3F;

    /**
     * Private so the class is used only through its static constants.
     */
    private ColorSpaceSignature() {
    }

    static {
        // Values are written as long literals while the builder is given Integer; every value here
        // is below Integer.MAX_VALUE, so each fits an int.
        EnumBase.register(new EnumBase.EnumBuilder(ColorSpaceSignature.class, Integer.class) { {
            add("XyzData", 0x58595A20L);
            add("LabData", 0x4C616220L);
            add("LuvData", 0x4C757620L);
            add("YCbCrData", 0x59436272L);
            add("YxyData", 0x59787920L);
            add("RgbData", 0x52474220L);
            add("GrayData", 0x47524159L);
            add("HsvData", 0x48535620L);
            add("HlsData", 0x484C5320L);
            add("CmykData", 0x434D594BL);
            add("CmyData", 0x434D5920L);
            add("n2colorData", 0x32434C52L);
            add("n3colorData", 0x33434C52L);
            add("n4colorData", 0x34434C52L);
            add("n5colorData", 0x35434C52L);
            add("n6colorData", 0x36434C52L);
            add("n7colorData", 0x37434C52L);
            add("n8colorData", 0x38434C52L);
            add("n9colorData", 0x39434C52L);
            add("n10colorData", 0x41434C52L);
            add("n11colorData", 0x42434C52L);
            add("n12colorData", 0x43434C52L);
            add("n13colorData", 0x44434C52L);
            add("n14colorData", 0x45434C52L);
            add("n15colorData", 0x46434C52L);
            add("NamedData", 0x6E6D636CL);
            add("UnknownData", 0x3F3F3F3FL);
        }});
    }
}
