package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.icc.ColorTransform;

/**
 * Utility class for color space conversions between RGB/ARGB, CMYK, and ICC profiles.
 */
public class ColorConverter {

    /** Extracts the alpha component (0-255) from an ARGB integer. */
    public static int getAlpha(int argb) { return (argb >> 24) & 0xFF; }

    /** Extracts the red component (0-255) from an ARGB integer. */
    public static int getRed(int argb) { return (argb >> 16) & 0xFF; }

    /** Extracts the green component (0-255) from an ARGB integer. */
    public static int getGreen(int argb) { return (argb >> 8) & 0xFF; }

    /** Extracts the blue component (0-255) from an ARGB integer. */
    public static int getBlue(int argb) { return argb & 0xFF; }

    /**
     * Packs four CMYK component values into a single 32-bit integer.
     * Layout: bits 31-24 = cyan, 23-16 = magenta, 15-8 = yellow, 7-0 = black.
     */
    public static int packCmyk(int c, int m, int y, int k) {
        // Each component must fit in 8 bits (0-255) before it is shifted into place; anything
        // wider would spill into the neighbouring component.
        checkComponent(c, "cyan");
        checkComponent(m, "magenta");
        checkComponent(y, "yellow");
        checkComponent(k, "black");
        // A cyan value of 128 or more sets bit 31, so the packed result is negative as a Java int.
        return (c << 24) | (m << 16) | (y << 8) | k;
    }

    private static void checkComponent(int value, String name) {
        // Masking with 0xFF keeps the value unchanged only for 0..255, so both negatives and
        // values above 255 fail this test.
        if ((value & 0xFF) != value) {
            throw new com.aspose.omr.System.ArgumentOutOfRangeException("name");
        }
    }

    /**
     * Converts an array of ARGB values to CMYK values (naive, non-ICC conversion).
     *
     * @param rgbColors array of RGB/ARGB color values
     * @return array of CMYK color values
     */
    public static int[] rgbToCmyk(int[] rgbColors) {
        int[] result = new int[rgbColors.length];

        for (int i = 0; i < rgbColors.length; i++) {
            // The alpha byte is never read, so transparency does not affect the result.
            int b = rgbColors[i] & 0xFF;
            int g = (rgbColors[i] >> 8) & 0xFF;
            int r = (rgbColors[i] >> 16) & 0xFF;

            // K is 255 minus the brightest of R, G and B. For R=255, G=128, B=0 this gives K=0,
            // C=0, M=127 and Y=255, where integer division truncates the magenta value.
            int kVal = MathHelper.min(MathHelper.min((0xFF - b), (0xFF - g)), (0xFF - r));

            // Pure black (R=G=B=0) makes K=255 and inv zero, so this branch avoids dividing by
            // zero and returns only K, with C, M and Y left at 0.
            if (kVal < 0xFF) {
                int inv = (0xFF - kVal);
                int cVal = ((0xFF * (inv - r) / inv) << 24);
                int mVal = ((0xFF * (inv - g) / inv) << 16);
                int yVal = ((0xFF * (inv - b) / inv) << 8);
                result[i] = (cVal | mVal | yVal | kVal);
            } else {
                result[i] = kVal;
            }
        }

        return result;
    }

    /**
     * Converts a portion of an ARGB array to a CMYK byte array.
     *
     * @return a byte array with [C, M, Y, K] per pixel (4 bytes per pixel)
     */
    public static byte[] rgbToCmykBytes(int[] rgbColors, int startIndex, int count) {
        // If count runs past the end of the array, the range is cut at rgbColors.length rather
        // than failing.
        int endIndex = MathHelper.min((startIndex + count), rgbColors.length);
        // Four output bytes per pixel, in C, M, Y, K order.
        byte[] cmykBytes = new byte[(endIndex - startIndex) * 4];

        int idx = 0;
        for (int i = startIndex; i < endIndex; i++) {
            int b = rgbColors[i] & 0xFF;
            int g = (rgbColors[i] >> 8) & 0xFF;
            int r = (rgbColors[i] >> 16) & 0xFF;

            int kVal = MathHelper.min(MathHelper.min((0xFF - b), (0xFF - g)), (0xFF - r));

            if (kVal < 0xFF) {
                int inv = (0xFF - kVal);
                // Components above 127 become negative Java bytes, so readers must mask with 0xFF
                // to get 0..255 back.
                cmykBytes[idx++] = (byte) (0xFF * (inv - r) / inv);
                cmykBytes[idx++] = (byte) (0xFF * (inv - g) / inv);
                cmykBytes[idx++] = (byte) (0xFF * (inv - b) / inv);
                cmykBytes[idx++] = (byte) kVal;
            } else {
                cmykBytes[idx++] = 0;
                cmykBytes[idx++] = 0;
                cmykBytes[idx++] = 0;
                cmykBytes[idx++] = (byte) kVal;
            }
        }

        return cmykBytes;
    }

    /**
     * Converts a single RGB pixel value to a packed CMYK integer.
     */
    public static int rgbToCmykPixel(int rgb) {
        int b = rgb & 0xFF;
        int g = (rgb >> 8) & 0xFF;
        int r = (rgb >> 16) & 0xFF;

        int kVal = MathHelper.min(MathHelper.min((0xFF - b), (0xFF - g)), (0xFF - r));

        if (kVal < 0xFF) {
            int inv = (0xFF - kVal);
            int cVal = ((0xFF * (inv - r) / inv) << 24);
            int mVal = ((0xFF * (inv - g) / inv) << 16);
            int yVal = ((0xFF * (inv - b) / inv) << 8);
            return (cVal | mVal | yVal | kVal);
        }
        return kVal;
    }

    /** Converts a BrushColor to a CMYK integer. */
    public static int colorToCmyk(BrushColor brush) {
        // Uses the same naive formula as rgbToCmyk, without ICC profiles.
        return rgbToCmykPixel(brush.toArgb());
    }

    /** Converts an array of BrushColors to CMYK integers. */
    public static int[] colorsToCmyk(BrushColor[] colors) {
        int[] result = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            int rgb = colors[i].toArgb();
            int b = rgb & 0xFF;
            int g = (rgb >> 8) & 0xFF;
            int r = (rgb >> 16) & 0xFF;

            int kVal = MathHelper.min(MathHelper.min((0xFF - b), (0xFF - g)), (0xFF - r));

            if (kVal < 0xFF) {
                int inv = (0xFF - kVal);
                int cVal = ((0xFF * (inv - r) / inv) << 24);
                int mVal = ((0xFF * (inv - g) / inv) << 16);
                int yVal = ((0xFF * (inv - b) / inv) << 8);
                result[i] = (cVal | mVal | yVal | kVal);
            } else {
                result[i] = kVal;
            }
        }
        return result;
    }

    /**
     * Converts an array of CMYK integer values to BrushColor objects (naive).
     */
    public static BrushColor[] cmykToColors(int[] cmykValues) {
        // The array is built through ArrayBase, and copyTo below writes into the element already
        // at each index rather than storing a new reference.
        BrushColor[] result = (BrushColor[]) ArrayBase.getUnderlyingArray(ArrayBase.createArray(com.aspose.omr.flags.TypeUtil.getType(BrushColor.class), cmykValues.length));

        for (int i = 0; i < cmykValues.length; i++) {
            int c = (cmykValues[i] >> 24) & 0xFF;
            int m = (cmykValues[i] >> 16) & 0xFF;
            int y = (cmykValues[i] >> 8) & 0xFF;
            int k = cmykValues[i] & 0xFF;

            // Each channel is (255 - ink) * (255 - K) / 255, and alpha is forced to 255. For C=0
            // and K=0, red is 255. The division binds before the shift.
            BrushColor.fromArgb(
                0xFF000000 |
                ((0xFF - c) * (0xFF - k) / 0xFF << 16) |
                ((0xFF - m) * (0xFF - k) / 0xFF << 8) |
                ((0xFF - y) * (0xFF - k) / 0xFF)
            ).copyTo(result[i]);
        }
        return result;
    }

    /**
     * Converts a BrushColor to a packed CMYK integer using ICC color management.
     */
    public static int toCmyk(BrushColor color) {
        // The result has the same layout as packCmyk.
        return convertToCmyk(color.copy(), ColorProfiles.getSrgbProfile().getTarget(), ColorProfiles.getCmykProfile().getTarget());
    }

    /** Converts an array of BrushColors to packed CMYK integers using ICC color management. */
    public static int[] toCmykArray(BrushColor[] colors) {
        return convertToInts(colors, ColorProfiles.getSrgbProfile().getTarget(), ColorProfiles.getCmykProfile().getTarget());
    }

    /**
     * Converts a single CMYK integer value to a BrushColor (naive conversion).
     */
    public static BrushColor cmykToColor(int cmyk) {
        int c = (cmyk >> 24) & 0xFF;
        int m = (cmyk >> 16) & 0xFF;
        int y = (cmyk >> 8) & 0xFF;
        int k = cmyk & 0xFF;

        return BrushColor.fromArgb(
            0xFF000000 |
            ((0xFF - c) * (0xFF - k) / 0xFF << 16) |
            ((0xFF - m) * (0xFF - k) / 0xFF << 8) |
            ((0xFF - y) * (0xFF - k) / 0xFF)
        );
    }

    /**
     * Converts an array of CMYK integer values to RGB integer values (naive).
     */
    public static int[] cmykToRgb(int[] cmykValues) {
        int[] result = new int[cmykValues.length];

        for (int i = 0; i < cmykValues.length; i++) {
            int c = (cmykValues[i] >> 24) & 0xFF;
            int m = (cmykValues[i] >> 16) & 0xFF;
            int y = (cmykValues[i] >> 8) & 0xFF;
            int k = cmykValues[i] & 0xFF;

            result[i] = 0xFF000000 |
                        ((0xFF - c) * (0xFF - k) / 0xFF << 16) |
                        ((0xFF - m) * (0xFF - k) / 0xFF << 8) |
                        ((0xFF - y) * (0xFF - k) / 0xFF);
        }
        return result;
    }

    /** Converts CMYK integers to BrushColors using ICC color management. */
    public static BrushColor[] toColorsDefault(int[] cmykValues) {
        return convertToColors(cmykValues, ColorProfiles.getCmykProfile().getTarget(), ColorProfiles.getSrgbProfile().getTarget());
    }

    /**
     * Converts a single pixel value to a BrushColor using custom ICC profiles.
     */
    public static BrushColor convertToColor(int pixel, ByteStream profile, ByteStream targetProfile) {
        // A new transform is built on every call. The array variants build one transform and reuse
        // it for all pixels.
        ColorTransform transform = new ColorTransform(profile, targetProfile);
        double[] rgb = new double[3];
        double[] cmykValues = new double[4];

        // Each packed byte is scaled to 0..1 before the transform, in C, M, Y, K order from the
        // high byte down.
        cmykValues[0] = ((pixel >> 24) & 0xFF) / 255.0;
        cmykValues[1] = ((pixel >> 16) & 0xFF) / 255.0;
        cmykValues[2] = ((pixel >> 8) & 0xFF) / 255.0;
        cmykValues[3] = (pixel & 0xFF) / 255.0;

        transform.transform(cmykValues, rgb);

        return BrushColor.fromArgb(
            0xFF000000 |
            ((com.aspose.omr.flags.TypeUtil.castToByte(rgb[0] * 255, 14) & 0xFF) << 16) |
            ((com.aspose.omr.flags.TypeUtil.castToByte(rgb[1] * 255, 14) & 0xFF) << 8) |
             (com.aspose.omr.flags.TypeUtil.castToByte(rgb[2] * 255, 14) & 0xFF)
        );
    }

    /**
     * Converts an array of pixel values to BrushColors using custom ICC profiles.
     */
    public static BrushColor[] convertToColors(int[] pixels, ByteStream profile, ByteStream targetProfile) {
        // The two buffers are reused across iterations, so each pixel overwrites the previous
        // one's values.
        ColorTransform transform = new ColorTransform(profile, targetProfile);
        double[] rgb = new double[3];
        double[] cmykValues = new double[4];
        BrushColor[] colors = (BrushColor[]) ArrayBase.getUnderlyingArray(ArrayBase.createArray(com.aspose.omr.flags.TypeUtil.getType(BrushColor.class), pixels.length));

        for (int i = 0; i < pixels.length; i++) {
            cmykValues[0] = ((pixels[i] >> 24) & 0xFF) / 255.0;
            cmykValues[1] = ((pixels[i] >> 16) & 0xFF) / 255.0;
            cmykValues[2] = ((pixels[i] >> 8) & 0xFF) / 255.0;
            cmykValues[3] = (pixels[i] & 0xFF) / 255.0;

            transform.transform(cmykValues, rgb);

            BrushColor.fromArgb(
                0xFF000000 |
                ((com.aspose.omr.flags.TypeUtil.castToByte(rgb[0] * 255, 14) & 0xFF) << 16) |
                ((com.aspose.omr.flags.TypeUtil.castToByte(rgb[1] * 255, 14) & 0xFF) << 8) |
                 (com.aspose.omr.flags.TypeUtil.castToByte(rgb[2] * 255, 14) & 0xFF)
            ).copyTo(colors[i]);
        }

        return colors;
    }

    /** Converts a single pixel value to a BrushColor using default ICC profiles. */
    public static BrushColor toColor(int pixel) {
        return convertToColor(pixel, ColorProfiles.getCmykProfile().getTarget(), ColorProfiles.getSrgbProfile().getTarget());
    }

    /**
     * Converts an array of BrushColors to packed CMYK integer values using custom ICC profiles.
     */
    public static int[] convertToInts(BrushColor[] colors, ByteStream profile, ByteStream targetProfile) {
        ColorTransform transform = new ColorTransform(profile, targetProfile);
        double[] rgbValues = new double[3];
        double[] cmykValues = new double[4];
        int[] result = new int[colors.length];

        for (int i = 0; i < colors.length; i++) {
            int rgbColor = colors[i].toArgb();
            // The alpha byte is dropped; only R, G and B reach the transform.
            rgbValues[0] = ((rgbColor >> 16) & 0xFF) / 255.0;
            rgbValues[1] = ((rgbColor >> 8) & 0xFF) / 255.0;
            rgbValues[2] = (rgbColor & 0xFF) / 255.0;

            transform.transform(rgbValues, cmykValues);

            // Output channel 0 goes to bits 31-24, matching the C, M, Y, K layout of packCmyk.
            result[i] = (((com.aspose.omr.flags.TypeUtil.castToByte(cmykValues[0] * 255, 14) & 0xFF) << 24)) |
                         (((com.aspose.omr.flags.TypeUtil.castToByte(cmykValues[1] * 255, 14) & 0xFF) << 16)) |
                         (((com.aspose.omr.flags.TypeUtil.castToByte(cmykValues[2] * 255, 14) & 0xFF) << 8)) |
                          (com.aspose.omr.flags.TypeUtil.castToByte(cmykValues[3] * 255, 14) & 0xFF);
        }

        return result;
    }

    /**
     * Converts an array of ARGB integers to a CMYK byte array using custom ICC profiles.
     */
    public static byte[] convertToBytes(int[] argb, int startIndex, int count, ByteStream profile, ByteStream targetProfile) {
        ColorTransform transform = new ColorTransform(profile, targetProfile);
        double[] rgbValues = new double[3];
        double[] cmykValues = new double[4];
        // As in rgbToCmykBytes, the range is clipped to the end of the array.
        int endIndex = MathHelper.min((startIndex + count), argb.length);
        byte[] result = new byte[(endIndex - startIndex) * 4];

        int idx = 0;
        for (int i = startIndex; i < endIndex; i++) {
            rgbValues[0] = ((argb[i] >> 16) & 0xFF) / 255.0;
            rgbValues[1] = ((argb[i] >> 8) & 0xFF) / 255.0;
            rgbValues[2] = (argb[i] & 0xFF) / 255.0;

            transform.transform(rgbValues, cmykValues);

            // Bytes are written in output-channel order, four per pixel, with no alpha.
            result[idx++] = com.aspose.omr.flags.TypeUtil.castToByte(cmykValues[0] * 255, 14);
            result[idx++] = com.aspose.omr.flags.TypeUtil.castToByte(cmykValues[1] * 255, 14);
            result[idx++] = com.aspose.omr.flags.TypeUtil.castToByte(cmykValues[2] * 255, 14);
            result[idx++] = com.aspose.omr.flags.TypeUtil.castToByte(cmykValues[3] * 255, 14);
        }

        return result;
    }

    /**
     * Converts a single BrushColor to a packed CMYK integer using custom ICC profiles.
     */
    public static int convertToCmyk(BrushColor color, ByteStream profile, ByteStream targetProfile) {
        ColorTransform transform = new ColorTransform(profile, targetProfile);
        double[] rgbValues = new double[3];
        double[] cmykValues = new double[4];

        int rgbColor = color.toArgb();
        rgbValues[0] = ((rgbColor >> 16) & 0xFF) / 255.0;
        rgbValues[1] = ((rgbColor >> 8) & 0xFF) / 255.0;
        rgbValues[2] = (rgbColor & 0xFF) / 255.0;

        transform.transform(rgbValues, cmykValues);

        return (((com.aspose.omr.flags.TypeUtil.castToByte(cmykValues[0] * 255, 14) & 0xFF) << 24)) |
                (((com.aspose.omr.flags.TypeUtil.castToByte(cmykValues[1] * 255, 14) & 0xFF) << 16)) |
                (((com.aspose.omr.flags.TypeUtil.castToByte(cmykValues[2] * 255, 14) & 0xFF) << 8)) |
                 (com.aspose.omr.flags.TypeUtil.castToByte(cmykValues[3] * 255, 14) & 0xFF);
    }
}
