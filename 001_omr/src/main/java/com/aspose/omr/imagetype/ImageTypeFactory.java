/*
 * Builds the ImageTypeSpecifier objects for gray, CMYK and YCCK JPEG data. CMYK uses an ICC color
 * space from the image's profile or the fallback. YCCK uses a private ColorSpace whose conversions
 * go through sRGB.
 */
package com.aspose.omr.imagetype;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.DataBuffer;

import javax.imageio.ImageTypeSpecifier;

/**
 * Image types the JPEG image reader offers for its color types.
 */
public final class ImageTypeFactory {
    private ImageTypeFactory() {
    }

    public static ImageTypeSpecifier createGrayscale(int bits) {
        // Depths up to 8 bits use bytes and deeper ones use ushorts; there is no sign or alpha.
        return ImageTypeSpecifier.createGrayscale(bits, bits <= 8 ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT, false);
    }

    /**
     * Four interleaved bytes a pixel in the CMYK color space of the given ICC profile, or of the
     * fallback profile when the image carries none.
     */
    public static ImageTypeSpecifier createCmyk(byte[] profile, byte[] fallbackProfile) {
        // The image's own profile takes priority, and the fallback is used only when it is null.
        ColorSpace space = new ICC_ColorSpace(ICC_Profile.getInstance(profile != null ? profile : fallbackProfile));
        // Four byte bands in order 0..3, with no alpha and no premultiplication.
        return ImageTypeSpecifier.createInterleaved(space, new int[] {0, 1, 2, 3}, DataBuffer.TYPE_BYTE, false, false);
    }

    /**
     * Four interleaved bytes a pixel holding Adobe YCCK: YCbCr of the inverted CMY and an
     * inverted K.
     */
    public static ImageTypeSpecifier createYcck() {
        return ImageTypeSpecifier.createInterleaved(new YcckColorSpace(), new int[] {0, 1, 2, 3}, DataBuffer.TYPE_BYTE, false, false);
    }

    private static final class YcckColorSpace extends ColorSpace {
        private static final long serialVersionUID = 1L;
        private static final ColorSpace SRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);

        YcckColorSpace() {
            super(ColorSpace.TYPE_4CLR, 4);
        }

        @Override
        public float[] toRGB(float[] value) {
            float y = value[0];
            // Cb and Cr are stored centred at 0.5 and shifted to zero before conversion.
            float cb = value[1] - 0.5f;
            float cr = value[2] - 0.5f;
            float k = value[3];
            // YCbCr-to-RGB of the colour part, then each channel scaled by k, so k = 0 gives
            // black.
            return new float[] {
                    clamp((y + 1.402f * cr) * k),
                    clamp((y - 0.344136f * cb - 0.714136f * cr) * k),
                    clamp((y + 1.772f * cb) * k)};
        }

        @Override
        public float[] fromRGB(float[] rgb) {
            // k is the largest channel, and the colour is divided by it so that its largest
            // channel is 1. For (0.5, 0.25, 0), k = 0.5 and the colour becomes (1, 0.5, 0). Black
            // gives k = 0 and Y 0, Cb and Cr 0.5.
            float k = Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
            float r = k == 0 ? 0 : rgb[0] / k;
            float g = k == 0 ? 0 : rgb[1] / k;
            float b = k == 0 ? 0 : rgb[2] / k;
            return new float[] {
                    clamp(0.299f * r + 0.587f * g + 0.114f * b),
                    clamp(-0.168736f * r - 0.331264f * g + 0.5f * b + 0.5f),
                    clamp(0.5f * r - 0.418688f * g - 0.081312f * b + 0.5f),
                    k};
        }

        @Override
        public float[] toCIEXYZ(float[] value) {
            // CIEXYZ goes through sRGB in both directions.
            return SRGB.toCIEXYZ(toRGB(value));
        }

        @Override
        public float[] fromCIEXYZ(float[] value) {
            return fromRGB(SRGB.fromCIEXYZ(value));
        }

        private static float clamp(float value) {
            return Math.max(0f, Math.min(1f, value));
        }
    }
}
