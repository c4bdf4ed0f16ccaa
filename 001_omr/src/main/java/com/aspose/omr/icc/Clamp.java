/*
 * Holds static helpers for the ICC code: clamping values to 0..1 and reading color space
 * signatures. A signature can be rendered as four characters, checked for connection-space
 * compatibility, and mapped to its channel count, including the nCLR family.
 */
package com.aspose.omr.icc;

/**
 * Helpers of the ICC transforms: clamping of normalized values and facts about the color space
 * signatures of profiles.
 */
public final class Clamp
{
    private Clamp()
    {
    }

    /**
     * Limits a normalized value to 0..1.
     */
    public static float clamp(float value)
    {
        // NaN fails both comparisons and is returned unchanged.
        return value < 0 ? 0 : (value > 1 ? 1 : value);
    }

    public static float clampValue(float value)
    {
        return clamp(value);
    }

    public static void clampArray(float[] values)
    {
        for (int i = 0; i < values.length; i++)
        {
            values[i] = clamp(values[i]);
        }
    }

    /**
     * The four characters of a signature, such as "RGB " for 0x52474220.
     */
    public static String signatureToString(int signature)
    {
        char[] chars = new char[4];
        for (int i = 0; i < 4; i++)
        {
            // The most significant byte becomes the first character.
            chars[i] = (char) ((signature >>> (24 - 8 * i)) & 0xff);
        }
        return new String(chars);
    }

    private static boolean isPcs(int signature)
    {
        return signature == ColorSpaceSignature.XyzData || signature == ColorSpaceSignature.LabData;
    }

    /**
     * Whether data in the output color space of one stage can feed a stage that takes the input
     * color space: the same space, or two connection spaces (XYZ and Lab), which convert.
     */
    public static boolean isCompatible(int output, int input)
    {
        // XYZ output may feed a Lab input and the other way round; any other pair must match
        // exactly.
        return output == input || (isPcs(output) && isPcs(input));
    }

    /**
     * The number of channels of a color space signature.
     */
    public static int getChannelCount(int signature)
    {
        switch (signature)
        {
            case ColorSpaceSignature.GrayData:
                return 1;
            case ColorSpaceSignature.CmykData:
                return 4;
            case ColorSpaceSignature.XyzData:
            case ColorSpaceSignature.LabData:
            case ColorSpaceSignature.LuvData:
            case ColorSpaceSignature.YCbCrData:
            case ColorSpaceSignature.YxyData:
            case ColorSpaceSignature.RgbData:
            case ColorSpaceSignature.HsvData:
            case ColorSpaceSignature.HlsData:
            case ColorSpaceSignature.CmyData:
                return 3;
            default:
                // nCLR signatures: '2CLR' to '9CLR', then 'ACLR' (10) to 'FCLR' (15)
                if ((signature & 0x00FFFFFF) == 0x00434C52)
                {
                    int digit = (signature >>> 24) & 0xff;
                    // Digits map to their value and letters count on from 10: '5' gives 5 and 'F'
                    // gives 15.
                    return digit <= '9' ? digit - '0' : digit - 'A' + 10;
                }
                // Any other signature is rejected rather than given a guessed count.
                throw new IllegalArgumentException("Unknown color space " + signatureToString(signature));
        }
    }
}
