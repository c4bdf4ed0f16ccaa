package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;

/**
 * Packs pixel indices to byte for less than 8 bit per pixel pixel formats
 *
 */
public class PaletteIndexPacker extends IndexedPixelConverter {

    /**
     * Holds the bits of the destination byte built so far. It is cleared each time a byte is
     * written, and the last pixel of a row always writes it, so no bits carry over into the next
     * row.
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
    public PaletteIndexPacker(
            int x,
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
            int srcPos = srcLineStart;
            // The source advances bytesPerPixel bytes per pixel but only three are read, so any
            // fourth byte is skipped.
            for (int col = 0; col < countToConvert; col++, srcPos += this.bytesPerPixel) {
                int pos = srcPos;

                byte blue = src[pos++];
                byte green = src[pos++];
                byte red = src[pos++];
                int rgb = (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
                // Alpha is forced to 0xFF, so only opaque palette entries can match.
                rgb = 0xFF000000 | rgb;
                rgb = this.destinationPalette.indexOfValue(rgb);

                // An index too large for the destination bit count is replaced by fallbackIndex.
                if (rgb > this.levelMax)
                    rgb = this.fallbackIndex;

                // Indices fill a byte from the high bits down. For example, at 1 bpp the first
                // pixel lands in bit 7, the next in bit 6, and so on down to bit 0.
                this.pendingByte |= (byte)((byte)(rgb << dstBitOfs) & 0xFF);
                dstBitOfs -= this.destBitsPerPixel;
                // A byte is written when it is full or at the last pixel of the row. In a partial
                // final byte the unused low bits stay zero.
                if (dstBitOfs < 0 || (col + 1) == countToConvert) {
                    dstBitOfs = this.bitShiftReset; // after reset, shift next to first pixel
                    dst[dstLineStart++] = this.pendingByte;
                    this.pendingByte = 0;
                }
            }
        }
    }
}
