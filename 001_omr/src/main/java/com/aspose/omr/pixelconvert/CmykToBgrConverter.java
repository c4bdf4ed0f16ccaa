package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Converts CMYK color space to BGR
 *
 */
public class CmykToBgrConverter extends PixelConverter {
    /**
     * Source pixels are four bytes wide: three colour bytes and a skipped fourth.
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
    public CmykToBgrConverter(int x, int y, int width, PixelFormat pixelScrFormat, Rectangle2 colorSpace, PixelFormat pixelDestFormat, int destBitsPerPixel) {
        super(x, y, width, pixelScrFormat, colorSpace, pixelDestFormat, destBitsPerPixel);
    }

    /**
     * Converts 32 bit CMYK pixels to BGR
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
            int srcPos = srcLineStart;
            for (int col = 0; col < countToConvert; col++) {
                // Bytes are read in the order yellow, magenta, cyan, which is the reverse of
                // CmykToRgbConverter.
                byte yellow = src [ srcPos++];
                byte magenta = src [ srcPos++];
                byte cyan = src [ srcPos++];
                srcPos++; //black

                // Each byte is inverted into 0..1, so byte 0 gives 1.0 and byte 255 gives 0.0.
                double c = 1d - ((cyan & 0xFF) / 255.0);
                double m = 1d - ((magenta & 0xFF) / 255.0);
                double y = 1d - ((yellow & 0xFF) / 255.0);
                // Get min value
                double k = MathHelper.min(MathHelper.min(MathHelper.min(1, c), m), y);

                // RGB conversion
                double r, g, b;
                // A k near 1 would make the divisor near zero, so all channels become 0. All-zero
                // input bytes give k = 1.
                if (MathHelper.abs(k - 1) < 0.001d) {
                    r = g = b = 0;
                } else {
                    // Worked example: c = 1, m = 0.5, y = 0.5 gives k = 0.5, so r = 1, g = 0, b =
                    // 0.
                    r = (c - k) / (1d - k);
                    g = (m - k) / (1d - k);
                    b = (y - k) / (1d - k);
                }

                // Values are clamped to 0..255 before the narrowing cast. r comes from the third
                // source byte, so output order follows it.
                dst[dstLineStart++] = (byte)MathHelper.max(0, MathHelper.min(255, 255 * r));
                dst[dstLineStart++] = (byte)MathHelper.max(0, MathHelper.min(255, 255 * g));
                dst[dstLineStart++] = (byte)MathHelper.max(0, MathHelper.min(255, 255 * b));
                // The fourth output byte carries k scaled to 0..255.
                dst[dstLineStart++] = (byte)MathHelper.max(0, MathHelper.min(255, 255 * k));
            }
        }
    }
}
