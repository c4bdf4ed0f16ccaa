/*
 * Turns one pixel of a row into a packed int colour. Each public method first makes sure the row
 * is unpacked, then indexes its samples at x times the channel count and shifts the channels into
 * place. Only getRgb and getArgb rescale samples of other depths to 8 bits.
 */
package com.aspose.omr.png;

/**
 * Builds packed colour values from the samples of a decoded row; samples are scaled to 8 bits.
 */
public final class ImageRowHelper {
    private ImageRowHelper() {
    }

    /**
     * The 0xRRGGBB value of pixel x of an 8-bit RGB row.
     */
    public static int getRgb24(ImageRow row, int x) {
        // Samples go in without scaling, so the channels are 8-bit only when the row is 8-bit.
        row = unpacked(row);
        int i = x * row.info.channels;
        return row.getSample(i) << 16 | row.getSample(i + 1) << 8 | row.getSample(i + 2);
    }

    /**
     * The 0xRRGGBB value of pixel x of an RGB row of any bit depth.
     */
    public static int getRgb(ImageRow row, int x) {
        row = unpacked(row);
        int i = x * row.info.channels;
        return scaled(row, i) << 16 | scaled(row, i + 1) << 8 | scaled(row, i + 2);
    }

    /**
     * The 0xAARRGGBB value of pixel x of an 8-bit RGBA row.
     */
    public static int getRgba32(ImageRow row, int x) {
        row = unpacked(row);
        // The stride is fixed at four samples per pixel, and alpha moves from the last sample to
        // the top byte.
        int i = x * 4;
        return row.getSample(i + 3) << 24 | row.getSample(i) << 16 | row.getSample(i + 1) << 8 | row.getSample(i + 2);
    }

    /**
     * The 0xAARRGGBB value of pixel x of a gray, gray-alpha, RGB or RGBA row; rows without alpha are
     * opaque.
     */
    public static int getArgb(ImageRow row, int x) {
        row = unpacked(row);
        int channels = row.info.channels;
        int i = x * channels;
        int r = scaled(row, i);
        // A single channel gives r = g = b, so the pixel comes out as an opaque gray.
        int g = r;
        int b = r;
        int a = 255;
        if (channels >= 3) {
            g = scaled(row, i + 1);
            b = scaled(row, i + 2);
        }
        // With two channels alpha is sample i + 1, with four it is i + 3; one or three channels
        // leave alpha at 255.
        if (channels == 2 || channels == 4)
            a = scaled(row, i + channels - 1);
        return a << 24 | r << 16 | g << 8 | b;
    }

    /**
     * Rows at depth 8 are already marked unpacked, so only other depths pay for a conversion.
     */
    private static ImageRow unpacked(ImageRow row) {
        return row.unpacked ? row : row.unpack();
    }

    private static int scaled(ImageRow row, int i) {
        int v = row.getSample(i);
        int depth = row.info.bitDepth;
        if (depth == 8)
            return v;
        // A 16-bit sample keeps only its high byte, so 0xABCD gives 0xAB.
        if (depth == 16)
            return v >> 8;
        // Lower depths stretch to 0..255 with integer division: at depth 4, sample 10 gives 10 *
        // 255 / 15 = 170, and at depth 1, sample 1 gives 255.
        return v * 255 / ((1 << depth) - 1);
    }
}
