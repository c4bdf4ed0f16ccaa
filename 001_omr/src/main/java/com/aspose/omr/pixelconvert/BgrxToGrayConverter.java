package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Converts RGB color to grayscale
 *
 */
public class BgrxToGrayConverter extends PixelConverter {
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
     * @param pixelScrFormat Source pixel format
     * @param colorSpace Source pixel color space
     * @param pixelDestFormat Target pixel format
     * @param destBitsPerPixel Target bits-per-pixel count
     */
    public BgrxToGrayConverter(int x, int y, int width, PixelFormat pixelScrFormat, Rectangle2 colorSpace, PixelFormat pixelDestFormat, int destBitsPerPixel) {
        super(x, y, width, pixelScrFormat, colorSpace, pixelDestFormat, destBitsPerPixel);
    }

    /**
     * Converts 32-bit RGBX pixels to 8-bit grayscale pixels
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
            // Four source bytes produce one gray byte per pixel. The weights sum to 1 and the cast
            // truncates, so results stay in 0..255.
            for (int col = 0; col < countToConvert; col++) {
                byte blue = src[srcPos++];
                byte green = src[srcPos++];
                byte red = src[srcPos++];
                srcPos++; // skip the unused fourth byte

                // The grayscale value
                dst[dstLineStart++] = (byte)(0.2126d * (red & 0xFF) + 0.7152d * (green & 0xFF) + 0.0722d * (blue & 0xFF));
            }
        }
    }

}
