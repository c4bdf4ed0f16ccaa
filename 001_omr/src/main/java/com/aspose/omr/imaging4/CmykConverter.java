/*
 * Offers a profile-free conversion, delegated to ColorConverter, and a profile-based one that
 * passes through the CIE XYZ space of two ICC color spaces; both return interleaved C, M, Y, K
 * bytes.
 */
package com.aspose.omr.imaging4;

/**
 * Converts ARGB pixels to CMYK bytes without a color profile: K is 255 minus the largest of
 * R, G and B, and C, M and Y are the remaining ink of each channel.
 */
public final class CmykConverter
{
    private CmykConverter()
    {
    }

    /**
     * Returns four bytes (C, M, Y, K) for each of count pixels from start.
     */
    public static byte[] toCmykBytes(int[] argb, int start, int count)
    {
        return ColorConverter.rgbToCmykBytes(argb, start, count);
    }

    /**
     * Returns four bytes (C, M, Y, K) for each of count pixels from start, converted from the RGB
     * profile to the CMYK profile. Each ObjectRef holds the profile's ICC data.
     */
    public static byte[] toCmykBytes(int[] argb, int start, int count, com.aspose.omr.operand.ObjectRef rgbProfile,
            com.aspose.omr.operand.ObjectRef cmykProfile)
    {
        // Both color spaces are rebuilt from the profile bytes on every call; invalid ICC data
        // makes ICC_Profile.getInstance throw IllegalArgumentException.
        java.awt.color.ICC_ColorSpace rgb = new java.awt.color.ICC_ColorSpace(java.awt.color.ICC_Profile.getInstance(com.aspose.omr.format.MiscUtils.streamToBytes(rgbProfile.getTarget())));
        java.awt.color.ICC_ColorSpace cmyk = new java.awt.color.ICC_ColorSpace(java.awt.color.ICC_Profile.getInstance(com.aspose.omr.format.MiscUtils.streamToBytes(cmykProfile.getTarget())));
        byte[] result = new byte[count * 4];
        float[] value = new float[3];
        for (int i = 0; i < count; i++)
        {
            int pixel = argb[start + i];
            // Alpha is dropped, and R, G and B are scaled to the 0..1 range the color space
            // expects.
            value[0] = ((pixel >> 16) & 0xff) / 255f;
            value[1] = ((pixel >> 8) & 0xff) / 255f;
            value[2] = (pixel & 0xff) / 255f;
            float[] ink = cmyk.fromCIEXYZ(rgb.toCIEXYZ(value));
            for (int c = 0; c < 4; c++)
            {
                // Each ink is clamped to 0..1 and rounded, so 0.5 becomes 128; the CMYK profile
                // must yield four components.
                result[i * 4 + c] = (byte) Math.round(Math.min(1f, Math.max(0f, ink[c])) * 255);
            }
        }
        return result;
    }
}
