/*
 * Holds the 32-bit type signatures of profile tag types as int constants and registers each under
 * a display name with EnumBase when the class loads. The values are compared directly with the int
 * that parse methods get from (int) reader.readUInt32(), both in each validateType and in the
 * TagFactory switch. Only signatures with a TagFactory case can be turned into tag objects; every
 * other one makes createForType throw.
 */
package com.aspose.omr.tags;

import com.aspose.omr.System.EnumBase;

public final class TagType extends EnumBase {
    public static final int CHROMATICITY_TYPE = 1667789421;
    public static final int COLORANT_ORDER_TYPE = 1668051567;
    public static final int COLORANT_TABLE_TYPE = 1668051572;
    public static final int CRD_INFO_TYPE = 1668441193;
    /**
     * Checked by CurveTag, required of every curve read by LutBtoATag, and used by Lut8Tag to
     * build its curves.
     */
    public static final int CURVE_TYPE = 1668641398;
    public static final int DATA_TYPE = 1684108385;
    public static final int DICT_TYPE = 1684628340;
    public static final int DATE_TIME_TYPE = 1685350765;
    public static final int DEVICE_SETTINGS_TYPE = 1684371059;
    /**
     * Lut16Tag and Lut8Tag each check for their own value, so the two tag kinds stay apart even
     * though they share one parse.
     */
    public static final int LUT16_TYPE = 1835430962;
    public static final int LUT8_TYPE = 1835430961;
    /**
     * Checked by LutAtoBTag and LutBtoATag respectively.
     */
    public static final int LUT_ATOB_TYPE = 1832993312;
    public static final int LUT_BTOA_TYPE = 1833058592;
    public static final int MEASUREMENT_TYPE = 1835360627;
    public static final int MULTI_LOCALIZED_UNICODE_TYPE = 1835824483;
    public static final int MULTI_PROCESS_ELEMENT_TYPE = 1836082548;
    public static final int NAMED_COLOR2_TYPE = 1852009522;
    /**
     * Accepted beside CURVE_TYPE in LutBtoATag curve slots.
     */
    public static final int PARAMETRIC_CURVE_TYPE = 1885434465;
    public static final int PROFILE_SEQUENCE_DESC_TYPE = 1886610801;
    public static final int PROFILE_SEQUENCE_ID_TYPE = 1886611812;
    public static final int RESPONSE_CURVE_SET16_TYPE = 1919120178;
    public static final int S15FIXED16_ARRAY_TYPE = 1936077618;
    public static final int SCREENING_TYPE = 1935897198;
    public static final int SIGNATURE_TYPE = 1936287520;
    public static final int TEXT_TYPE = 1952807028;
    public static final int TEXT_DESCRIPTION_TYPE = 1684370275;
    public static final int U16FIXED16_ARRAY_TYPE = 1969632050;
    public static final int UCR_BG_TYPE = 1650877472;
    public static final int UINT16_ARRAY_TYPE = 1969828150;
    public static final int UINT32_ARRAY_TYPE = 1969828658;
    public static final int UINT64_ARRAY_TYPE = 1969829428;
    public static final int UINT8_ARRAY_TYPE = 1969827896;
    public static final int VIEWING_CONDITIONS_TYPE = 1986618743;
    /**
     * XYZ_TYPE and XYZ_ARRAY_TYPE have the same value, so code that checks one also matches the
     * other, and only one of them may appear as a switch case.
     */
    public static final int XYZ_TYPE = 1482250784;
    public static final int XYZ_ARRAY_TYPE = 1482250784;
    public static final int CHROMATIC_ADAPTATION_TYPE = 1667785060;

    /**
     * No instances: the class is used only for its static constants and registration.
     */
    private TagType() { }

    static {
        // The builder is an anonymous subclass whose instance initializer runs the addEntry calls,
        // so all names are added before register receives it.
        register(new EnumBase.EnumBuilder(TagType.class, Integer.class) {{
            addEntry("ChromaticityType", CHROMATICITY_TYPE);
            addEntry("ColorantOrderType", COLORANT_ORDER_TYPE);
            addEntry("ColorantTableType", COLORANT_TABLE_TYPE);
            addEntry("CrdInfoType", CRD_INFO_TYPE);
            addEntry("CurveType", CURVE_TYPE);
            addEntry("DataType", DATA_TYPE);
            addEntry("DictType", DICT_TYPE);
            addEntry("DateTimeType", DATE_TIME_TYPE);
            addEntry("DeviceSettingsType", DEVICE_SETTINGS_TYPE);
            addEntry("Lut16Type", LUT16_TYPE);
            addEntry("Lut8Type", LUT8_TYPE);
            addEntry("LutAtoBType", LUT_ATOB_TYPE);
            addEntry("LutBtoAType", LUT_BTOA_TYPE);
            addEntry("MeasurementType", MEASUREMENT_TYPE);
            addEntry("MultiLocalizedUnicodeType", MULTI_LOCALIZED_UNICODE_TYPE);
            addEntry("MultiProcessElementType", MULTI_PROCESS_ELEMENT_TYPE);
            addEntry("NamedColor2Type", NAMED_COLOR2_TYPE);
            addEntry("ParametricCurveType", PARAMETRIC_CURVE_TYPE);
            addEntry("ProfileSequenceDescType", PROFILE_SEQUENCE_DESC_TYPE);
            addEntry("ProfileSequceIdType", PROFILE_SEQUENCE_ID_TYPE);
            addEntry("ResponseCurveSet16Type", RESPONSE_CURVE_SET16_TYPE);
            addEntry("S15Fixed16ArrayType", S15FIXED16_ARRAY_TYPE);
            addEntry("ScreeningType", SCREENING_TYPE);
            addEntry("SignatureType", SIGNATURE_TYPE);
            addEntry("TextType", TEXT_TYPE);
            addEntry("TextDescriptionType", TEXT_DESCRIPTION_TYPE);
            addEntry("U16Fixed16ArrayType", U16FIXED16_ARRAY_TYPE);
            addEntry("UcrBgType", UCR_BG_TYPE);
            addEntry("UInt16ArrayType", UINT16_ARRAY_TYPE);
            addEntry("UInt32ArrayType", UINT32_ARRAY_TYPE);
            addEntry("UInt64ArrayType", UINT64_ARRAY_TYPE);
            addEntry("UInt8ArrayType", UINT8_ARRAY_TYPE);
            addEntry("ViewingConditionsType", VIEWING_CONDITIONS_TYPE);
            // These two names are registered with the same value, so the value alone cannot tell
            // them apart.
            addEntry("XyzType", XYZ_TYPE);
            addEntry("XyzArrayType", XYZ_ARRAY_TYPE);
            addEntry("ChromaticAdaptationType", CHROMATIC_ADAPTATION_TYPE);
        }});
    }
}
