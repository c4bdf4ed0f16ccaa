/*
 * Turns RGB input, given as 3-byte triples or packed ints, into four inverted CMYK bytes per
 * pixel. When both profile streams are given, the constructor chains them into a ColorTransform
 * and every pixel goes through it; otherwise a plain formula derives CMYK from the brightest RGB
 * channel. Each CMYK fraction is stored as 255 * (1 - value), clamped to 0..255, so full ink
 * becomes 0 and no ink becomes 255. ColorConverter calls convertBytes or convertPixels once and
 * caches what they produce.
 */
package com.aspose.omr.colorconv2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.icc.ColorTransform;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.PixelFormat;

public class CmykProfileConverter extends ColorConverter {
    /**
     * Null when either stream was missing; both conversion entry points test it to choose between
     * the profile path and the naive path.
     */
    private ColorTransform profile;

    public CmykProfileConverter(ByteTransform target, ByteStream srcProfile, ByteStream dstProfile) {
        this.target = target;
        this.colorModel = PixelFormat.getCmyk();
        // The source profile is added before the destination profile, so the chain runs from the
        // source space into the CMYK space. A stream that fails with InvalidTagException is
        // replaced by the built-in sRGB or CMYK profile, and an exception from that replacement is
        // not caught.
        if (srcProfile != null && dstProfile != null) {
            profile = new ColorTransform();
            try {
                profile.addProfile(srcProfile);
            } catch (InvalidTagException e) {
                profile.addProfile(ColorProfiles.getSrgbProfile().getTarget());
            }
            try {
                profile.addProfile(dstProfile);
            } catch (InvalidTagException e) {
                profile.addProfile(ColorProfiles.getCmykProfile().getTarget());
            }
        }
    }

    @Override
    protected void convertBytes(byte[] source, byte[] destination) {
        if (profile != null) {
            convertBytesWithProfile(source, destination, profile);
        } else {
            convertBytesNaive(source, destination);
        }
    }

    @Override
    protected byte[] convertPixels(int[] values) {
        if (profile != null) {
            return convertPixelsWithProfile(values, profile);
        } else {
            return convertPixelsNaive(values);
        }
    }

    private void convertBytesWithProfile(byte[] inBuffer, byte[] outBuffer, ColorTransform profile) {
        int outIdx = 0;

        if (inBuffer.length % 3 != 0 && outBuffer.length % 4 != 0) {
            throw new com.aspose.omr.colorerrors.ColorConversionException();
        }

        // The scratch tuples are allocated once and reused for every pixel.
        double[] srTuple = new double[3];
        double[] outTuple = new double[4];

        // Reads three input bytes and writes four output bytes per pixel, so outBuffer needs 4/3
        // the length of inBuffer.
        for (int inpIdx = 0; inpIdx < inBuffer.length; inpIdx += 3) {
            srTuple[0] = (inBuffer[inpIdx] & 0xFF) / 255.0;
            srTuple[1] = (inBuffer[inpIdx + 1] & 0xFF) / 255.0;
            srTuple[2] = (inBuffer[inpIdx + 2] & 0xFF) / 255.0;
            profile.transform(srTuple, outTuple);
            double cyan = outTuple[0];
            double magenta = outTuple[1];
            double yellow = outTuple[2];
            double black = outTuple[3];
            // Inverted store: a cyan of 0.2 gives 255 * 0.8 = 204, and clamp keeps out-of-range
            // transform results within a byte.
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - cyan), 0, 255), 14);
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - magenta), 0, 255), 14);
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - yellow), 0, 255), 14);
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - black), 0, 255), 14);
        }
    }

    /**
     * Allocates four output bytes per input int and applies the same transform and inverted store
     * as convertBytesWithProfile.
     */
    private byte[] convertPixelsWithProfile(int[] inBuffer, ColorTransform profile) {
        int outIdx = 0;

        byte[] outBuffer = new byte[inBuffer.length * 4];
        double[] srTuple = new double[3];
        double[] outTuple = new double[4];

        for (int i = 0; i < inBuffer.length; i++) {
            // The alpha byte at the top is ignored; only red, green and blue feed the transform.
            byte r = (byte) ((inBuffer[i] >> 16) & 0xFF);
            byte g = (byte) ((inBuffer[i] >> 8) & 0xFF);
            byte b = (byte) ((inBuffer[i]) & 0xFF);

            srTuple[0] = (r & 0xFF) / 255.0;
            srTuple[1] = (g & 0xFF) / 255.0;
            srTuple[2] = (b & 0xFF) / 255.0;
            profile.transform(srTuple, outTuple);
            double cyan = outTuple[0];
            double magenta = outTuple[1];
            double yellow = outTuple[2];
            double black = outTuple[3];

            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - cyan), 0, 255), 14);
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - magenta), 0, 255), 14);
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - yellow), 0, 255), 14);
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - black), 0, 255), 14);
        }
        return outBuffer;
    }

    private void convertBytesNaive(byte[] inBuffer, byte[] outBuffer) {
        int outIdx = 0;
        for (int inpIdx = 0; inpIdx < inBuffer.length; inpIdx += 3) {
            // plain RGB to CMYK conversion without a color profile

            double r = (inBuffer[inpIdx] & 0xFF) / 255.0;
            double g = (inBuffer[inpIdx + 1] & 0xFF) / 255.0;
            double b = (inBuffer[inpIdx + 2] & 0xFF) / 255.0;

            // Black is what the brightest channel lacks: for pure red (1, 0, 0), k is 0, c is 0
            // and m and y are 1, stored as 255, 0, 0, 255.
            double k = 1 - MathHelper.max(b, MathHelper.max(r, g));
            double c = 0, m = 0, y = 0;
            // Guards the division by 1 - k; the smallest nonzero channel is 1/255, about 0.0039,
            // so only an all-zero pixel takes this branch.
            if (MathHelper.abs(k - 1) < 1e-3) {
                // pure black
                c = m = y = 0;
            } else {
                c = (1 - r - k) / (1 - k);
                m = (1 - g - k) / (1 - k);
                y = (1 - b - k) / (1 - k);
            }

            // A black pixel therefore comes out as 255, 255, 255, 0.
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - c), 0, 255), 14);
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - m), 0, 255), 14);
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - y), 0, 255), 14);
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - k), 0, 255), 14);
        }
    }

    private byte[] convertPixelsNaive(int[] inBuffer) {
        int outIdx = 0;
        byte[] outBuffer = new byte[inBuffer.length * 4];

        for (int i = 0; i < inBuffer.length; i++) {
            int v = inBuffer[i];
            // Same formula as convertBytesNaive, fed from the red, green and blue bytes of a
            // packed int; the alpha byte is dropped.
            double r = ((byte) ((v >> 16) & 0xFF) & 0xFF) / 255.0;
            double g = ((byte) ((v >> 8) & 0xFF) & 0xFF) / 255.0;
            double b = ((byte) ((v) & 0xFF) & 0xFF) / 255.0;

            // plain RGB to CMYK conversion without a color profile
            double black = 1 - MathHelper.max(b, MathHelper.max(r, g));
            double cyan = 0, magenta = 0, yellow = 0;
            if (MathHelper.abs(black - 1) < 1e-3) {
                // pure black
                cyan = magenta = yellow = 0;
            } else {
                cyan = (1 - r - black) / (1 - black);
                magenta = (1 - g - black) / (1 - black);
                yellow = (1 - b - black) / (1 - black);
            }

            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - cyan), 0, 255), 14);
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - magenta), 0, 255), 14);
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - yellow), 0, 255), 14);
            outBuffer[outIdx++] = TypeUtil.toByte(clamp(255 * (1 - black), 0, 255), 14);
        }

        return outBuffer;
    }

    /**
     * A NaN input fails both comparisons and is returned unchanged.
     */
    private static double clamp(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }
}
