package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Converts 32 bit pixels to RGB555
 *
 */
public class Rgb24ToRgb555Converter extends PixelConverter {
    /**
     * Mask of one five bit color channel
     */
    private final static int fiveBitMask = 0x1F;
    /**
     * The size of pixel data source size for one pixel is 4 bytes
     */
    private final static int bytesPerPixel = 4;

    /**
     * Initializes converted
     *
     * @param x X coordinate of upper left corner
     * @param y Y coordinate of upper left corner
     * @param width Width of converted region
     * @param pixelScrFormat Source pixel format
     * @param colorSpace Source pixel color space
     * @param pixelDestFormat Target pixel format
     * @param destBitsPerPixel Target bits-per-pixel count
     */
    public Rgb24ToRgb555Converter(int x, int y, int width, PixelFormat pixelScrFormat, Rectangle2 colorSpace, PixelFormat pixelDestFormat, int destBitsPerPixel) {
        super(x, y, width, pixelScrFormat, colorSpace, pixelDestFormat, destBitsPerPixel);
    }

    /**
     * Converts 32 bit RGBX pixels to 15-bit RGB555
     *
     * @param src Source data
     * @param ofs Source offset
     * @param x X coordinate of upper left corner of pixel block
     * @param countToConvert Pixel count per row to convert
     * @param rows Number of rows to convert
     * @param dst Destination data
     * @param dstOfs Destination offset
     * @param dstStride Destination stride
     */
    @Override
    protected void convertRow(byte[] src, int ofs, int x, int countToConvert, int rows, byte[] dst, int dstOfs, int dstStride) {
        for (int row = 0; row < rows; row++) {
            int srcLineStart = ofs + this.srcLineSize * row;
            int dstLineStart = row * dstStride + dstOfs;
            for (int col = 0; col < countToConvert; col++) {
                // Source pixels are four bytes apart; only the first three are read.
                int pos = bytesPerPixel * col + srcLineStart;
                // The divisor is 255 / 31, and adding 0.5 rounds to the nearest value in 0..31.
                // For example, 255 becomes 31 and 128 becomes 16.
                int r = (int)((src[pos++] & 0xFF) / 8.225806451612904 + 0.5);
                int g = (int)((src[pos++] & 0xFF) / 8.225806451612904 + 0.5);
                int b = (int)((src[pos] & 0xFF) / 8.225806451612904 + 0.5);
                // The first source byte fills bits 0-4, the second bits 5-9 and the third bits
                // 10-14; bit 15 is always 0.
                int color = (r & fiveBitMask) | ((g & fiveBitMask) << 5) | ((b & fiveBitMask) << 10);
                // The 16-bit value is stored low byte first.
                dst[dstLineStart++] = (byte)(color & 0xff);
                dst[dstLineStart++] = (byte)((color & 0xff00) >> 8);
            }
        }
    }
}
