/*
 * Holds stateless helpers that work in place on the first three entries of an array and leave any
 * later entries untouched. The XYZ and Lab encoders are linear scalings, so encoding and then
 * decoding gives back the input up to float rounding. xyzToLab and labToXyz apply the CIE formulas
 * against a caller's white point and undo each other through labF and labFInverse.
 */
package com.aspose.omr.colormanagement;

/**
 * Conversions between XYZ, CIE Lab and their ICC float encodings, all in place on the first three
 * values. Encoded XYZ maps 0..1.99997 to 0..1; encoded Lab maps L 0..100 to 0..1 and a, b
 * -128..127 to 0..1.
 */
public final class ColorConversions
{
    /** The factor from XYZ to its encoding, 32768 / 65535. */
    public static final float XYZ_ENCODING = 32768f / 65535f;

    /**
     * The CIE threshold, about 0.008856, where the cube-root part of the Lab curve meets its
     * linear part.
     */
    private static final double EPSILON = 216.0 / 24389.0;
    /**
     * The CIE slope, about 903.3, used for the linear part near black.
     */
    private static final double KAPPA = 24389.0 / 27.0;

    private ColorConversions()
    {
    }

    public static float encodeXyz(float value)
    {
        // XYZ 1.0 encodes to about 0.50001, and the top of the range, 65535/32768, encodes to 1.0.
        return value * XYZ_ENCODING;
    }

    public static float decodeXyz(float value)
    {
        return value / XYZ_ENCODING;
    }

    public static void encodeXyz(float[] xyz)
    {
        for (int i = 0; i < 3; i++)
        {
            xyz[i] = encodeXyz(xyz[i]);
        }
    }

    public static void decodeXyz(float[] xyz)
    {
        for (int i = 0; i < 3; i++)
        {
            xyz[i] = decodeXyz(xyz[i]);
        }
    }

    public static void encodeLab(float[] lab)
    {
        lab[0] = lab[0] / 100f;
        // The offset of 128 over 255 maps a = -128 to 0 and a = 127 to 1; a = 0 encodes to about
        // 0.502.
        lab[1] = (lab[1] + 128f) / 255f;
        lab[2] = (lab[2] + 128f) / 255f;
    }

    public static void decodeLab(float[] lab)
    {
        lab[0] = lab[0] * 100f;
        lab[1] = lab[1] * 255f - 128f;
        lab[2] = lab[2] * 255f - 128f;
    }

    /**
     * XYZ to Lab relative to the given white point (XYZ).
     */
    public static void xyzToLab(float[] values, float[] whitePoint)
    {
        // Each channel is divided by its white point channel first, so a color equal to the white
        // point gives ratios of 1. That yields L = 100 and a = b = 0.
        double fx = labF(values[0] / whitePoint[0]);
        double fy = labF(values[1] / whitePoint[1]);
        double fz = labF(values[2] / whitePoint[2]);
        // L comes only from the Y ratio; a is the X-Y difference and b the Y-Z difference of the
        // curved ratios.
        values[0] = (float) (116 * fy - 16);
        values[1] = (float) (500 * (fx - fy));
        values[2] = (float) (200 * (fy - fz));
    }

    /**
     * Lab to XYZ relative to the given white point (XYZ).
     */
    public static void labToXyz(float[] values, float[] whitePoint)
    {
        // This reverses xyzToLab step by step: L = 100 gives fy = 1, and with a = b = 0 all three
        // channels come back as the white point.
        double fy = (values[0] + 16) / 116.0;
        double fx = fy + values[1] / 500.0;
        double fz = fy - values[2] / 200.0;
        values[0] = (float) (labFInverse(fx) * whitePoint[0]);
        values[1] = (float) (labFInverse(fy) * whitePoint[1]);
        values[2] = (float) (labFInverse(fz) * whitePoint[2]);
    }

    private static double labF(double t)
    {
        // The two branches meet at EPSILON, where the cube root and the linear formula give the
        // same value.
        return t > EPSILON ? Math.cbrt(t) : (KAPPA * t + 16) / 116.0;
    }

    private static double labFInverse(double f)
    {
        double cube = f * f * f;
        // The cube is tested against the same EPSILON, which picks the same branch labF used and
        // keeps the round trip consistent.
        return cube > EPSILON ? cube : (116 * f - 16) / KAPPA;
    }
}
