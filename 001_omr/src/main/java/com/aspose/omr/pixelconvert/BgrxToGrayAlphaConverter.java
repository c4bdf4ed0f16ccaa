package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Converts RGB color to grayscale with alpha channel
 *
 */
public class BgrxToGrayAlphaConverter extends PixelConverter {

    /**
     * The size of pixel data source size for one 32 bit RGBX pixel is 4 bytes
     */
    private static final int bytesPerPixel = 4;

    /**
     * Initializes converted
     *
     * @param x X coordinate of upper left corner
     * @param y Y coordinate of upper left corner
     * @param width Width of converted region
     * @param scrFormat Source pixel format
     * @param colorSpace Source pixel color space
     * @param destFormat Target pixel format
     * @param destBitsPerPixel Target bits-per-pixel count
     */
    public BgrxToGrayAlphaConverter(int x, int y, int width, PixelFormat scrFormat, Rectangle2 colorSpace, PixelFormat destFormat, int destBitsPerPixel) {
        super(x, y, width, scrFormat, colorSpace, destFormat, destBitsPerPixel);
    }

    /**
     * Converts 32 bit BGRX pixels to 8-bit grayscale pixels with an opaque alpha byte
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
        // Each row starts from its own offset; source and destination rows use separate strides.
        for (int row = 0; row < rows; row++) {
            int srcLineStart = ofs + this.srcLineSize * row;
            int dstLineStart = row * dstStride + dstOfs;
            int srcPos = srcLineStart;
            // Each pixel consumes four source bytes and produces two destination bytes: gray, then
            // alpha.
            for (int col = 0; col < countToConvert; col++) {

                byte blue = src[srcPos++];
                byte green = src[srcPos++];
                byte red = src[srcPos++];
                srcPos++; // skip the unused fourth byte

                // The grayscale value
                int y = (int)(0.2126d * (red & 0xFF) + 0.7152d * (green & 0xFF) + 0.0722d * (blue & 0xFF));
                // The weights sum to 1, so the truncated value stays in 0..255. Values above 127
                // keep their bits but read back as negative bytes.
                dst[dstLineStart++] = (byte)y;
                dst[dstLineStart++] = (byte)0xFF; // set to full alpha
            }
        }
    }
}
