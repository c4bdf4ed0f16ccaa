/*
 * Declares tag codes as public int constants and registers the same names and values with EnumBase
 * when the class loads. Callers compare a 32-bit tag value against these constants, and the
 * registration lets EnumBase relate names to values. Several names share one value, so a value
 * alone does not always identify a single name.
 */
package com.aspose.omr.icc;

import com.aspose.omr.System.EnumBase;

public final class TagSignature extends EnumBase {
	/**
	 * The three AToB constants, like the BToA, DToB and BToD groups below, differ only in their
	 * last byte, which counts up by one within each group.
	 */
	public static final int AToB0Tag = 0x41324230;

	public static final int AToB1Tag = 0x41324231;

	public static final int AToB2Tag = 0x41324232;

	/**
	 * BlueColorantTag and BlueMatrixColumnTag hold the same value, as do the Green and Red pairs;
	 * a switch cannot list both names of a pair as case labels, because that is a duplicate label,
	 * and any test against one also matches the other.
	 */
	public static final int BlueColorantTag = 0x6258595A;

	public static final int BlueMatrixColumnTag = 0x6258595A;

	/**
	 * BlueTRCTag, GreenTRCTag, RedTRCTag and GrayTRCTag share their last three bytes and differ
	 * only in the first.
	 */
	public static final int BlueTRCTag = 0x62545243;

	public static final int BToA0Tag = 0x42324130;

	public static final int BToA1Tag = 0x42324131;

	public static final int BToA2Tag = 0x42324132;

	public static final int CalibrationDateTimeTag = 0x63616C74;

	public static final int CharTargetTag = 0x74617267;

	public static final int ChromaticAdaptationTag = 0x63686164;

	public static final int ChromaticityTag = 0x6368726D;

	public static final int ColorantOrderTag = 0x636C726F;

	public static final int ColorantTableTag = 0x636C7274;

	public static final int ColorantTableOutTag = 0x636C6F74;

	public static final int ColorimetricIntentImageStateTag = 0x63696973;

	public static final int CopyrightTag = 0x63707274;

	public static final int CrdInfoTag = 0x63726469;

	public static final int DataTag = 0x64617461;

	public static final int DateTimeTag = 0x6474696D;

	public static final int DeviceMfgDescTag = 0x646D6E64;

	public static final int DeviceModelDescTag = 0x646D6464;

	public static final int DeviceSettingsTag = 0x64657673;

	/**
	 * Four DToB and four BToD constants are declared, against three each for AToB and BToA.
	 */
	public static final int DToB0Tag = 0x44324230;

	public static final int DToB1Tag = 0x44324231;

	public static final int DToB2Tag = 0x44324232;

	public static final int DToB3Tag = 0x44324233;

	public static final int BToD0Tag = 0x42324430;

	public static final int BToD1Tag = 0x42324431;

	public static final int BToD2Tag = 0x42324432;

	public static final int BToD3Tag = 0x42324433;

	public static final int GamutTag = 0x67616D74;

	public static final int GrayTRCTag = 0x6B545243;

	public static final int GreenColorantTag = 0x6758595A;

	public static final int GreenMatrixColumnTag = 0x6758595A;

	public static final int GreenTRCTag = 0x67545243;

	/**
	 * The literal mixes upper- and lower-case hex digits; case does not change the value.
	 */
	public static final int LuminanceTag = 0x6C756d69;

	public static final int MeasurementTag = 0x6D656173;

	public static final int MediaBlackPointTag = 0x626B7074;

	public static final int MediaWhitePointTag = 0x77747074;

	public static final int NamedColor2Tag = 0x6E636C32;

	public static final int OutputResponseTag = 0x72657370;

	public static final int PerceptualRenderingIntentGamutTag = 0x72696730;

	/**
	 * Preview0Tag to Preview2Tag, and Ps2CRD0Tag to Ps2CRD3Tag below, also step by one in the last
	 * byte.
	 */
	public static final int Preview0Tag = 0x70726530;

	public static final int Preview1Tag = 0x70726531;

	public static final int Preview2Tag = 0x70726532;

	public static final int PrintConditionTag = 0x7074636E;

	public static final int ProfileDescriptionTag = 0x64657363;

	public static final int ProfileSequenceDescTag = 0x70736571;

	public static final int ProfileSequceIdTag = 0x70736964;

	public static final int Ps2CRD0Tag = 0x70736430;

	public static final int Ps2CRD1Tag = 0x70736431;

	public static final int Ps2CRD2Tag = 0x70736432;

	public static final int Ps2CRD3Tag = 0x70736433;

	public static final int Ps2CSATag = 0x70733273;

	public static final int Ps2RenderingIntentTag = 0x70733269;

	public static final int RedColorantTag = 0x7258595A;

	public static final int RedMatrixColumnTag = 0x7258595A;

	public static final int RedTRCTag = 0x72545243;

	public static final int SaturationRenderingIntentGamutTag = 0x72696732;

	public static final int ScreeningDescTag = 0x73637264;

	public static final int ScreeningTag = 0x7363726E;

	public static final int TechnologyTag = 0x74656368;

	public static final int UcrBgTag = 0x62666420;

	public static final int ViewingCondDescTag = 0x76756564;

	public static final int ViewingConditionsTag = 0x76696577;

    /**
     * Private so no instances exist; the class is used only for its constants.
     */
    private TagSignature() {
    }

    static {
        // Each add must match its constant above in both name and value, and each shared-value
        // pair is registered as two names with one value. Long literals are passed while the
        // builder is given Integer, and every value is below Integer.MAX_VALUE.
        com.aspose.omr.System.EnumBase.register(new com.aspose.omr.System.EnumBase.EnumBuilder(TagSignature.class, Integer.class) { {
            add("AToB0Tag", 0x41324230L);
            add("AToB1Tag", 0x41324231L);
            add("AToB2Tag", 0x41324232L);
            add("BlueColorantTag", 0x6258595AL);
            add("BlueMatrixColumnTag", 0x6258595AL);
            add("BlueTRCTag", 0x62545243L);
            add("BToA0Tag", 0x42324130L);
            add("BToA1Tag", 0x42324131L);
            add("BToA2Tag", 0x42324132L);
            add("CalibrationDateTimeTag", 0x63616C74L);
            add("CharTargetTag", 0x74617267L);
            add("ChromaticAdaptationTag", 0x63686164L);
            add("ChromaticityTag", 0x6368726DL);
            add("ColorantOrderTag", 0x636C726FL);
            add("ColorantTableTag", 0x636C7274L);
            add("ColorantTableOutTag", 0x636C6F74L);
            add("ColorimetricIntentImageStateTag", 0x63696973L);
            add("CopyrightTag", 0x63707274L);
            add("CrdInfoTag", 0x63726469L);
            add("DataTag", 0x64617461L);
            add("DateTimeTag", 0x6474696DL);
            add("DeviceMfgDescTag", 0x646D6E64L);
            add("DeviceModelDescTag", 0x646D6464L);
            add("DeviceSettingsTag", 0x64657673L);
            add("DToB0Tag", 0x44324230L);
            add("DToB1Tag", 0x44324231L);
            add("DToB2Tag", 0x44324232L);
            add("DToB3Tag", 0x44324233L);
            add("BToD0Tag", 0x42324430L);
            add("BToD1Tag", 0x42324431L);
            add("BToD2Tag", 0x42324432L);
            add("BToD3Tag", 0x42324433L);
            add("GamutTag", 0x67616D74L);
            add("GrayTRCTag", 0x6B545243L);
            add("GreenColorantTag", 0x6758595AL);
            add("GreenMatrixColumnTag", 0x6758595AL);
            add("GreenTRCTag", 0x67545243L);
            // Matches the constant above even though this literal uses a lower-case hex digit.
            add("LuminanceTag", 0x6C756d69L);
            add("MeasurementTag", 0x6D656173L);
            add("MediaBlackPointTag", 0x626B7074L);
            add("MediaWhitePointTag", 0x77747074L);
            add("NamedColor2Tag", 0x6E636C32L);
            add("OutputResponseTag", 0x72657370L);
            add("PerceptualRenderingIntentGamutTag", 0x72696730L);
            add("Preview0Tag", 0x70726530L);
            add("Preview1Tag", 0x70726531L);
            add("Preview2Tag", 0x70726532L);
            add("PrintConditionTag", 0x7074636EL);
            add("ProfileDescriptionTag", 0x64657363L);
            add("ProfileSequenceDescTag", 0x70736571L);
            add("ProfileSequceIdTag", 0x70736964L);
            add("Ps2CRD0Tag", 0x70736430L);
            add("Ps2CRD1Tag", 0x70736431L);
            add("Ps2CRD2Tag", 0x70736432L);
            add("Ps2CRD3Tag", 0x70736433L);
            add("Ps2CSATag", 0x70733273L);
            add("Ps2RenderingIntentTag", 0x70733269L);
            add("RedColorantTag", 0x7258595AL);
            add("RedMatrixColumnTag", 0x7258595AL);
            add("RedTRCTag", 0x72545243L);
            add("SaturationRenderingIntentGamutTag", 0x72696732L);
            add("ScreeningDescTag", 0x73637264L);
            add("ScreeningTag", 0x7363726EL);
            add("TechnologyTag", 0x74656368L);
            add("UcrBgTag", 0x62666420L);
            add("ViewingCondDescTag", 0x76756564L);
            add("ViewingConditionsTag", 0x76696577L);
        }});
    }
}
