/*
 * Overrides only how a pixel's samples are formed. Y, Cb and Cr from the first three planes become
 * full-range RGB, each clamped to 0..255 and inverted, and the fourth plane is taken as K. The
 * parent then applies the profile conversion.
 */
package com.aspose.omr.pixelwriter;

import com.aspose.omr.imaging4.PositionedStream;

import java.awt.image.BufferedImage;

/**
 * Writes YCCK component planes into an RGB image: the YCbCr samples give back the CMY samples
 * (CMY = 255 - RGB of the YCbCr), K is kept, and the CMYK colors are converted from the source
 * ICC profile to the target one.
 */
public class ColorManagedWriter extends ColorManagedCmykWriter
{
    public ColorManagedWriter(int width, int height, PositionedStream cmykProfile, PositionedStream rgbProfile, BufferedImage image)
    {
        super(width, height, cmykProfile, rgbProfile, image);
    }

    @Override
    protected void toCmyk(byte[][] components, int index, int[] cmyk)
    {
        int y = components[0][index] & 0xff;
        int cb = (components[1][index] & 0xff) - 128;
        int cr = (components[2][index] & 0xff) - 128;
        // Example: Y 100 with Cb and Cr at 128 gives RGB 100 each, so C, M and Y are 155.
        cmyk[0] = 255 - clamp(y + 1.402 * cr);
        cmyk[1] = 255 - clamp(y - 0.344136 * cb - 0.714136 * cr);
        cmyk[2] = 255 - clamp(y + 1.772 * cb);
        cmyk[3] = components[3][index] & 0xff;
    }

    private static int clamp(double value)
    {
        // Rounds before clamping: 255.6 becomes 256 and then 255.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
