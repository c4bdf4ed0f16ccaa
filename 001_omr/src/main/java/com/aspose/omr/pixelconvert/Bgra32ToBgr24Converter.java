package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Discards the alpha channel, providing conversion to 24 bpp RGB
 *
 */
public class Bgra32ToBgr24Converter extends PixelConverter {
    /**
     * The size of pixel data source size for one 32 bit RGBA pixel is 4 bytes
     */
    private final static int bytesPerPixel = 4;

    /**
     * Initializes RGBA32 to RGB24 converter
     *
     * @param x X coordinate of pixel block to convert
     * @param y Y coordinate of pixel block to convert
     * @param width Width of pixel block to convert
     * @param pixelScrFormat Source pixel format
     * @param colorSpace Source color space
     * @param pixelDestFormat Destination pixel format
     * @param destBitsPerPixel Destination bits per pixel count
     */
    public Bgra32ToBgr24Converter(int x, int y, int width, PixelFormat pixelScrFormat, Rectangle2 colorSpace, PixelFormat pixelDestFormat, int destBitsPerPixel) {
        super(x, y, width, pixelScrFormat, colorSpace, pixelDestFormat, destBitsPerPixel);
    }

    /**
     * Converts 32 bit RGBA pixels to 24-bit RGB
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
        // Rows start at their own offsets: srcLineSize bytes apart in the source and dstStride
        // bytes apart in the destination.
        for (int row = 0; row < rows; row++) {
            int srcLineStart = ofs + this.srcLineSize * row;
            int dstLineStart = row * dstStride + dstOfs;

            for (int col = 0; col < countToConvert; col++) {
                // Pixels are four bytes apart in the source, and the fourth byte is never read.
                int ix = bytesPerPixel * col + srcLineStart;
                byte blue = src[ix++];
                byte green = src[ix++];
                byte red = src[ix];
                // Channel order is kept as is. A destination row needs 3 * countToConvert bytes.
                dst[dstLineStart++] = blue;
                dst[dstLineStart++] = green;
                dst[dstLineStart++] = red;
            }
        }
    }
}
