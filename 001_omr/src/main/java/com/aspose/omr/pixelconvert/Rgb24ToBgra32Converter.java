package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Provides conversion from 24 bpp RGB to 32 bpp RGB
 *
 */
public class Rgb24ToBgra32Converter extends PixelConverter {
    /**
     * Number of source color channels
     */
    private final static int channelCount = 3;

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
    public Rgb24ToBgra32Converter(int x, int y, int width, PixelFormat pixelScrFormat, Rectangle2 colorSpace, PixelFormat pixelDestFormat, int destBitsPerPixel) {
        // The base class receives the component count of colorSpace, not the colorSpace object.
        super(x, y, width, pixelScrFormat, colorSpace, pixelDestFormat, destBitsPerPixel);
    }

    /**
     * Converts 24 bit RGB pixels to 32-bit RGB
     *
     * @param src Source data
     * @param srcOffset Source offset
     * @param x X coordinate of upper left corner of pixel block
     * @param countToConvert Pixel count per row to convert
     * @param rows Number of rows to convert
     * @param dst Destination data
     * @param dstOffset Destination offset
     * @param dstStride Destination stride
     */
    @Override
    protected void convertRow(byte[] src, int srcOffset, int x, int countToConvert, int rows, byte[] dst, int dstOffset, int dstStride) {
        // Each row starts at its own offset. Source rows are srcLineSize bytes apart and
        // destination rows are dstStride bytes apart, so any padding at the end of a row is never
        // touched.
        for (int row = 0; row < rows; row++) {
            int srcLineStart = srcOffset + this.srcLineSize * row;
            int dstLineStart = row * dstStride + dstOffset;
            int srcIndex = srcLineStart;
            // Each pixel reads three bytes and writes four, so a destination row needs 4 *
            // countToConvert bytes.
            for (int col = 0; col < countToConvert; col++) {
                byte r = src[srcIndex++];
                byte g = src[srcIndex++];
                byte b = src[srcIndex++];
                // The first and third channels swap places on output.
                dst[dstLineStart++] = b;
                dst[dstLineStart++] = g;
                dst[dstLineStart++] = r;
                dst[dstLineStart++] = (byte)0xFF; // alpha channel is fully opaque
            }
        }
    }
}
