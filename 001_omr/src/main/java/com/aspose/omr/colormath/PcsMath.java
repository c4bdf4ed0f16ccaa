/*
 * Converts profile connection space colours between encoded XYZ and encoded Lab by chaining
 * ColorConversions steps on three-element arrays, changing them in place. Each Lab conversion
 * decodes its input, converts it against the given white point and encodes the result. Going to
 * Lab, the legacy scale is applied last; coming back, it is removed first, so each method undoes
 * the other's steps in reverse order.
 */
package com.aspose.omr.colormath;

import com.aspose.omr.colormanagement.ColorConversions;

/**
 * Profile connection space values in their float encodings; see {@link ColorConversions}.
 */
public final class PcsMath
{
    /** Legacy (ICC v2) 16-bit Lab puts 100 at 0xFF00, so its encoding is this much smaller. */
    public static final float LEGACY_LAB_SCALE = 65280f / 65535f;

    private PcsMath()
    {
    }

    public static float encodeXyz(float value)
    {
        return ColorConversions.encodeXyz(value);
    }

    public static float decodeXyz(float value)
    {
        return ColorConversions.decodeXyz(value);
    }

    /**
     * Encodes the three XYZ values in place.
     */
    public static void normalizeXyz(float[] xyz)
    {
        ColorConversions.encodeXyz(xyz);
    }

    /**
     * Turns encoded XYZ into encoded Lab relative to the white point, in the legacy Lab encoding
     * when legacy is true.
     */
    public static void xyzToLab(float[] values, boolean legacy, float[] whitePoint)
    {
        ColorConversions.decodeXyz(values);
        ColorConversions.xyzToLab(values, whitePoint);
        ColorConversions.encodeLab(values);
        // The scale is applied after encodeLab, so it works on encoded values. Only the first
        // three entries are touched, so the array needs at least three.
        if (legacy)
        {
            for (int i = 0; i < 3; i++)
            {
                // Example: an encoded value of 1.0 becomes 65280 / 65535, about 0.99611.
                values[i] *= LEGACY_LAB_SCALE;
            }
        }
    }

    /**
     * Turns encoded Lab (legacy encoding when legacy is true) into encoded XYZ.
     */
    public static void labToXyz(float[] values, boolean legacy, float[] whitePoint)
    {
        // Dividing first restores the normal encoding that decodeLab expects. Doing it after
        // decoding would scale real Lab values instead.
        if (legacy)
        {
            for (int i = 0; i < 3; i++)
            {
                values[i] /= LEGACY_LAB_SCALE;
            }
        }
        ColorConversions.decodeLab(values);
        ColorConversions.labToXyz(values, whitePoint);
        ColorConversions.encodeXyz(values);
    }
}
