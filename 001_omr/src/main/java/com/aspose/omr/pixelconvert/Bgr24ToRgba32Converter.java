package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Provides conversion from 24 bpp to 32 bpp with alpha channel
 *
 */
public class Bgr24ToRgba32Converter extends PixelConverter {
    /**
     * total number of color channels BGR
     */
    private final static int channelCount = 3;

    /**
     * Initializes conversion from 24 bpp RGB to 32 bpp RGBA
     *
     * @param x X coordinate of pixel block to convert
     * @param y Y coordinate of pixel block to convert
     * @param width Width of pixel block to convert
     * @param pixelScrFormat Source pixel format
     * @param colorSpace Source color space
     * @param pixelDestFormat Destination pixel format
     * @param destBitsPerPixel Destination bits per pixel count
     */
    public Bgr24ToRgba32Converter(int x, int y, int width, PixelFormat pixelScrFormat, Rectangle2 colorSpace, PixelFormat pixelDestFormat, int destBitsPerPixel) {
        // The base class receives the component count of colorSpace, not the colorSpace object.
        super(x, y, width, pixelScrFormat, colorSpace, pixelDestFormat, destBitsPerPixel);
    }

    /**
     * Converts 24 bit BGR pixels to 32-bit RGBA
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
        // Source rows are srcLineSize bytes apart and destination rows are dstStride bytes apart,
        // each starting from its own offset.
        for (int row = 0; row < rows; row++) {
            int srcLineStart = ofs + this.srcLineSize * row;
            int dstLineStart = row * dstStride + dstOfs;

            int srcPos = srcLineStart;
            // Three bytes are read and four written per pixel, so a destination row needs 4 *
            // countToConvert bytes.
            for (int col = 0; col < countToConvert; col++) {
                byte blue = src[srcPos++];
                byte green = src[srcPos++];
                byte red = src[srcPos++];
                // The first and third channels trade places, and an opaque alpha byte follows.
                dst[dstLineStart++] = red;
                dst[dstLineStart++] = green;
                dst[dstLineStart++] = blue;
                dst[dstLineStart++] = (byte)0xFF; // set alpha channel to fully-opaque
            }
        }
    }
}
