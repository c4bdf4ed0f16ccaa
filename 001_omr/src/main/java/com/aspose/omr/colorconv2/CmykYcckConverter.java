/*
 * Converts RGB pixels through a source-to-CMYK profile chain and then re-encodes the result as
 * four YCCK bytes per pixel. Cyan, magenta and yellow are turned back into light values (255 minus
 * ink) and passed through the luma and chroma weights. Each of Y, Cb, Cr and K is then stored
 * inverted, as 255 minus its clamped value. Unlike CmykProfileConverter, the profile chain is
 * built unconditionally in the constructor.
 */
package com.aspose.omr.colorconv2;

import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.icc.ColorTransform;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.PixelFormat;

public class CmykYcckConverter extends ColorConverter {
    private static final int LUMA_OFFSET = 16;
    private static final int CB_OFFSET = 1280;
    private static final int CR_OFFSET = 1792;
    private static final int CHANNEL_SHIFT_A = 512;
    private static final int ROUNDING_BIAS = 1 << 23;
    private static final int CHANNEL_SHIFT_B = 1024;
    private static final int CHANNEL_SHIFT_C = 1536;
    private static final int CHANNEL_STRIDE = 256;
    private static final int CHANNEL_HALF = 1 << 15;
    private static final int CHROMA_STEP = 768;
    private static final int CB_CR_OFFSET = 1280;
    private static final int ZERO = 0;
    private static final int CHANNEL_FULL = 2048;
    /**
     * Chain of the source profile then the destination profile; each addProfile that throws
     * InvalidTagException is retried with the built-in sRGB or CMYK profile.
     */
    private final ColorTransform cmykProfile;

    public CmykYcckConverter(ByteTransform target, ByteStream srcCmykStream, ByteStream dstCmykStream) {
        this.target = target;
        this.colorModel = PixelFormat.getYcck();
        cmykProfile = new ColorTransform();
        try {
            cmykProfile.addProfile(srcCmykStream);
        } catch (InvalidTagException e) {
            cmykProfile.addProfile(ColorProfiles.getSrgbProfile().getTarget());
        }
        try {
            cmykProfile.addProfile(dstCmykStream);
        } catch (InvalidTagException e) {
            cmykProfile.addProfile(ColorProfiles.getCmykProfile().getTarget());
        }
    }

    @Override
    protected void convertBytes(byte[] source, byte[] destination) {
        int ycc = 0;
        // Like the other CMYK path, this writes four bytes for every three read, so destination
        // needs 4/3 of the source's length.
        if (source.length % 3 != 0 && destination.length % 4 != 0) {
            throw new com.aspose.omr.colorerrors.ColorConversionException();
        }
        double[] rgbTuple = new double[3];
        double[] cmykTuple = new double[4];
        for (int inpIdx = 0; inpIdx < source.length; inpIdx += 3) {
            rgbTuple[0] = (source[inpIdx] & 0xFF) / 255.0;
            rgbTuple[1] = (source[inpIdx + 1] & 0xFF) / 255.0;
            rgbTuple[2] = (source[inpIdx + 2] & 0xFF) / 255.0;
            cmykProfile.transform(rgbTuple, cmykTuple);
            double c = cmykTuple[0] * 255;
            double m = cmykTuple[1] * 255;
            double y = cmykTuple[2] * 255;
            double k = cmykTuple[3] * 255;
            // Turns ink amounts into light: an ink of 0 becomes 255.
            c = 255 - clamp(c, 0, 255);
            m = 255 - clamp(m, 0, 255);
            y = 255 - clamp(y, 0, 255);
            // Worked case: a transform result of all zeros gives c = m = y = 255, so yr is about
            // 255 and cb and cr are about 128; these are stored as 0, 127, 127 with a K byte of
            // 255.
            double yr = c * 0.299 + m * 0.5870 + y * 0.1140;
            double cb = 128 - 0.16874 * c - 0.33126 * m + 0.5 * y;
            double cr = 128 + 0.5 * c - 0.41869 * m - 0.08131 * y;
            // Every channel is stored inverted; K comes straight from the profile, so only this
            // final inversion applies to it.
            destination[ycc + 0] = TypeUtil.toByte(255 - clamp(yr, 0, 255), 14);
            destination[ycc + 1] = TypeUtil.toByte(255 - clamp(cb, 0, 255), 14);
            destination[ycc + 2] = TypeUtil.toByte(255 - clamp(cr, 0, 255), 14);
            destination[ycc + 3] = TypeUtil.toByte(255 - clamp(k, 0, 255), 14);
            ycc += 4;
        }
    }

    @Override
    protected byte[] convertPixels(int[] values) {
        int ycc = 0;
        // Four output bytes per input int, filled in Y, Cb, Cr, K order.
        byte[] result = new byte[values.length * 4];
        double[] cmykTuple = new double[4];
        for (int i = 0; i < values.length; i++) {
            int val = values[i];
            // The alpha byte at the top is ignored.
            byte r = (byte) (val >> 16 & 0xFF);
            byte g = (byte) (val >> 8 & 0xFF);
            byte b = (byte) (val & 0xFF);
            // A new RGB tuple is made for each pixel, whereas convertBytes reuses one.
            double[] rgbTuple = {(r & 0xFF) / 255.0, (g & 0xFF) / 255.0, (b & 0xFF) / 255.0};
            cmykProfile.transform(rgbTuple, cmykTuple);
            double c = cmykTuple[0] * 255;
            double m = cmykTuple[1] * 255;
            double y = cmykTuple[2] * 255;
            double k = cmykTuple[3] * 255;
            c = 255 - clamp(c, 0, 255);
            m = 255 - clamp(m, 0, 255);
            y = 255 - clamp(y, 0, 255);
            double yr = c * 0.299 + m * 0.5870 + y * 0.1140;
            double cb = 128 - 0.16874 * c - 0.33126 * m + 0.5 * y;
            double cr = 128 + 0.5 * c - 0.41869 * m - 0.08131 * y;
            result[ycc + 0] = TypeUtil.toByte(255 - clamp(yr, 0, 255), 14);
            result[ycc + 1] = TypeUtil.toByte(255 - clamp(cb, 0, 255), 14);
            result[ycc + 2] = TypeUtil.toByte(255 - clamp(cr, 0, 255), 14);
            result[ycc + 3] = TypeUtil.toByte(255 - clamp(k, 0, 255), 14);
            ycc += 4;
        }
        return result;
    }

    /**
     * NaN passes through unchanged because both comparisons are false.
     */
    private static double clamp(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }
}
