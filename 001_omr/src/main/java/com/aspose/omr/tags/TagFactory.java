/*
 * Maps a tag type signature to a new, unparsed tag object, and the caller then calls parse on it.
 * Any signature without a case throws FixedSizeException naming the type.
 */
package com.aspose.omr.tags;

import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.util.FixedPoint;

class TagFactory {
    public static TagData createForType(int type) {
        switch (type) {
        case TagType.S15FIXED16_ARRAY_TYPE:
        case TagType.CHROMATIC_ADAPTATION_TYPE: return new S15Fixed16ArrayTag();
        // XYZ_TYPE also covers XYZ_ARRAY_TYPE, which has the same value, and a switch cannot list
        // both.
        case TagType.XYZ_TYPE: return new LinearCoefficients();
        case TagType.PARAMETRIC_CURVE_TYPE: return new ToneCurve();
        case TagType.SIGNATURE_TYPE: return new SignatureTag();
        case TagType.CURVE_TYPE: return new CurveTag();
        case TagType.LUT8_TYPE: return new Lut8Tag();
        case TagType.LUT16_TYPE: return new Lut16Tag();
        case TagType.LUT_ATOB_TYPE: return new LutAtoBTag();
        case TagType.LUT_BTOA_TYPE: return new LutBtoATag();
        default: throw new FixedSizeException(
            StringHelper.format("Tag type {0} is not supported", new Object[]{FixedPoint.formatTypeName(type)}));
        }
    }
}
