/*
 * Converts Lab PCS values to XYZ and back in place, so linear math can run on them. The encoded
 * flag controls whether the XYZ side stays encoded, and the Corrected variants pass legacy = true
 * to PcsMath.
 */
package com.aspose.omr.iccmath;

import com.aspose.omr.colormanagement.ColorConversions;
import com.aspose.omr.colormath.PcsMath;

/**
 * Moves encoded Lab PCS values to linear XYZ and back, so that matrices and scale/offset steps can
 * work on them. The corrected variants read and write the legacy (ICC v2) Lab encoding.
 */
public final class Linearization
{
    private Linearization()
    {
    }

    /**
     * Encoded Lab to XYZ, in place; the XYZ is left encoded when encoded is true.
     */
    public static void linearize(float[] values, boolean encoded, float[] whitePoint)
    {
        toXyz(values, false, encoded, whitePoint);
    }

    public static void linearizeCorrected(float[] values, boolean encoded, float[] whitePoint)
    {
        toXyz(values, true, encoded, whitePoint);
    }

    /**
     * XYZ (encoded when encoded is true) back to encoded Lab, in place.
     */
    public static void delinearize(float[] values, boolean encoded, float[] whitePoint)
    {
        toLab(values, false, encoded, whitePoint);
    }

    public static void delinearizeCorrected(float[] values, boolean encoded, float[] whitePoint)
    {
        toLab(values, true, encoded, whitePoint);
    }

    private static void toXyz(float[] values, boolean legacy, boolean encoded, float[] whitePoint)
    {
        // Lab becomes encoded XYZ first; decoding then runs only when the caller wants plain XYZ.
        PcsMath.labToXyz(values, legacy, whitePoint);
        if (!encoded)
        {
            ColorConversions.decodeXyz(values);
        }
    }

    private static void toLab(float[] values, boolean legacy, boolean encoded, float[] whitePoint)
    {
        // The reverse order of toXyz: plain XYZ is encoded before xyzToLab, which expects encoded
        // input.
        if (!encoded)
        {
            ColorConversions.encodeXyz(values);
        }
        PcsMath.xyzToLab(values, legacy, whitePoint);
    }
}
