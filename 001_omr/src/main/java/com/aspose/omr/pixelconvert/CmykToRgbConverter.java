package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Converts CMYK color space to RGB
 *
 */
public class CmykToRgbConverter extends PixelConverter {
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
    public CmykToRgbConverter(int x, int y, int width, PixelFormat scrFormat, Rectangle2 colorSpace, PixelFormat destFormat, int destBitsPerPixel) {
        super(x, y, width, scrFormat, colorSpace, destFormat, destBitsPerPixel);
    }

    /**
     * Converts 32 bit CMYK pixels to RGB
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
        this.srcColorSpace.getComponentCount();
        for (int row = 0; row < rows; row++) {
            int srcLineStart = ofs + this.srcLineSize * row;
            int dstLineStart = row * dstStride + dstOfs;
            int srcPos = srcLineStart;
            for (int col = 0; col < countToConvert; col++) {
                // Only the first three source bytes feed the result; the fourth is skipped.
                byte cyan = src[srcPos++];
                byte magenta = src[srcPos++];
                byte yellow = src[srcPos++];
                srcPos++; //black

                // Each byte is inverted into 0..1, so byte 0 gives 1.0 and byte 255 gives 0.0.
                double c = 1d - ((cyan & 0xFF) / 255.0);
                double m = 1d - ((magenta & 0xFF) / 255.0);
                double y = 1d - ((yellow & 0xFF) / 255.0);

                // Get min value for K
                double k = MathHelper.min(MathHelper.min(MathHelper.min(1, c), m), y);

                // RGB conversion
                double r,g,b;

                // When k is within 0.001 of 1, the divisor 1 - k is near zero, so all three
                // channels become 0 instead. For example, all-zero input bytes give c = m = y = 1
                // and k = 1.
                if (MathHelper.abs(k - 1) < 0.001) {
                    r = g = b = 0;
                } else {
                    // Worked example: c = 1, m = 0.5, y = 0.5 gives k = 0.5, so r = 1, g = 0, b =
                    // 0.
                    r = (c - k) / (1 - k);
                    g = (m - k) / (1 - k);
                    b = (y - k) / (1 - k);
                }

                // Values are clamped to 0..255 before the cast. Values above 127 keep their bit
                // pattern but read back as negative bytes.
                dst[dstLineStart++] = (byte) MathHelper.max(0, MathHelper.min(255, 255 * r));
                dst[dstLineStart++] = (byte) MathHelper.max(0, MathHelper.min(255, 255 * g));
                dst[dstLineStart++] = (byte) MathHelper.max(0, MathHelper.min(255, 255 * b));
                // The fourth output byte carries k scaled to 0..255.
                dst[dstLineStart++] = (byte) MathHelper.max(0, MathHelper.min(255, 255 * k));
            }
        }
    }
}
