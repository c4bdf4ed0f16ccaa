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
        byte[] result = new byte[count * 4];
        for (int i = 0; i < count; i++)
        {
            int pixel = argb[start + i];
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            int max = Math.max(r, Math.max(g, b));
            int k = 255 - max;
            int j = i * 4;
            if (max == 0)
            {
                result[j + 3] = (byte) 255;
                continue;
            }
            result[j] = (byte) ((max - r) * 255 / max);
            result[j + 1] = (byte) ((max - g) * 255 / max);
            result[j + 2] = (byte) ((max - b) * 255 / max);
            result[j + 3] = (byte) k;
        }
        return result;
    }
}
