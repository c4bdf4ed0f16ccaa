package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;

/**
 * Packs pixel indices to byte for less than 8 bit per pixel pixel formats, keeping the source alpha channel.
 *
 */
public class PaletteIndexPackerReversed extends IndexedPixelConverter {

    /**
     * Holds the bits of the destination byte built so far. It is reset after every write, and the
     * last pixel of a row always forces a write.
     */
    private byte pendingByte;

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
     * @param destinationPalette Palette of the target pixel format
     * @param fallbackIndex Fallback color index in case if unknown color appears
     */
    public PaletteIndexPackerReversed(int x,
                                      int y,
                                      int width,
                                      PixelFormat pixelScrFormat,
                                      Rectangle2 colorSpace,
                                      PixelFormat pixelDestFormat,
                                      int destBitsPerPixel,
                                      ColorTable destinationPalette,
                                      int fallbackIndex) {
        super(x, y, width, pixelScrFormat, colorSpace, pixelDestFormat, destBitsPerPixel, destinationPalette, fallbackIndex);
    }

    /**
     * Converts 32 to 1-8 bit indexed pixel
     *
     * @param src Source data
     * @param ofs Source offset
     * @param x X coordinate of upper left corner of pixel block
     * @param countToConvert Pixel count per row to convert
     * @param rows Number of rows to convert
     * @param dst Destination data
     * @param dstOfs Destination offset
     * @param dstStride Destination stride
     * @param bitShift bit shifting for each pixel end
     */
    @Override
    protected void convertRowsIndexed(byte[] src, int ofs, int x, int countToConvert, int rows, byte[] dst, int dstOfs, int dstStride, int bitShift) {
        for (int row = 0; row < rows; row++) {
            int srcLineStart = ofs + this.srcLineSize * row;
            int dstLineStart = row * dstStride + dstOfs;
            int dstBitOfs = bitShift;
            for (int col = 0; col < countToConvert; col++) {

                // The position is recomputed from col each pixel, with a step of bytesPerPixel,
                // which is derived from srcComponentCount.
                int pos = bytesPerPixel * col + srcLineStart;

                byte blue = src[pos++];
                byte green = src[pos++];
                byte red = src[pos++];
                // The fourth source byte becomes the top byte of the lookup value. Only palette
                // entries whose alpha equals the source alpha can match.
                int rgb = (src[pos] & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
                rgb = this.destinationPalette.indexOfValue(rgb);

                // An index too large for the destination bit count is replaced by fallbackIndex.
                if (rgb > this.levelMax)
                    rgb = this.fallbackIndex;

                // Pixels fill a byte from the high bits down. At 2 bpp, bitShiftReset is 6, so
                // shifts run 6, 4, 2, 0.
                this.pendingByte |= (byte)((byte)(rgb << dstBitOfs) & 0xFF);
                dstBitOfs -= this.destBitsPerPixel;
                // A byte is written when full or at the row's last pixel. Unused low bits of a
                // partial byte stay zero.
                if (dstBitOfs < 0 || (col + 1) == countToConvert) {
                    dstBitOfs = this.bitShiftReset; // after reset, shift next to first pixel
                    dst[dstLineStart++] = this.pendingByte;
                    this.pendingByte = 0;
                }
            }
        }
    }
}
