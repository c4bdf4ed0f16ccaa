package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;

/**
 * Provide settings and common operations for converting to indexed only pixel format
 * 
 */
public abstract class IndexedPixelConverter extends PixelConverter {
    /**
     * Maximum palette index for the target bit count
     */
    protected final int levelMax;
    /**
     * Destination color palette for rgb to indexed conversion
     */
    protected final ColorTable destinationPalette;
    /**
     * The index for fallback
     */
    protected final int fallbackIndex;
    /**
     * Value for bit shifting start
     */
    protected final int bitShiftReset;
    protected final int pixelsPerRow;
    protected final int bytesPerPixel;
    protected final int pixelsPerByte;

    /**
     * Initializes converted
     *
     * @param x X coordinate of upper left corner
     * @param y Y coordinate of upper left corner
     * @param width Width of converted region
     * @param pixelScrFormat Source pixel format
     * @param colorSpace Source pixel color space
     * @param destBitsPerPixel Target bits-per-pixel count
     */
    protected IndexedPixelConverter(int x, int y, int width, PixelFormat pixelScrFormat, Rectangle2 colorSpace, PixelFormat pixelDestFormat, int destBitsPerPixel, ColorTable destinationPalette, int fallbackIndex) {
        super(x, y, width, pixelScrFormat, colorSpace, pixelDestFormat, destBitsPerPixel);

        // A palette is required only for 8 bpp and below; a null palette there throws
        // ArgumentNullException.
        if (this.destBitsPerPixel <= 8 && destinationPalette == null) throw new ArgumentNullException("destinationPalette");

        this.destinationPalette = destinationPalette;
        // levelMax is 2^bits - 1: 1 bpp gives 1, 4 bpp gives 15 and 8 bpp gives 255.
        this.levelMax = MathHelper.pow(2, this.destBitsPerPixel) - 1;
        this.fallbackIndex = fallbackIndex;
        // Integer division: 1 bpp gives 8 pixels per byte, 2 bpp gives 4, 4 bpp gives 2 and 8 bpp
        // gives 1.
        this.pixelsPerByte = 8 / this.destBitsPerPixel;
        this.pixelsPerRow = (srcComponentCount) / this.destBitsPerPixel;
        // srcComponentCount is divided as a bit count, so 32 gives 4 bytes per source pixel.
        this.bytesPerPixel = (srcComponentCount) / Byte.SIZE;
        // This is the shift of the first pixel in a byte: 1 bpp gives 7, 4 bpp gives 4 and 8 bpp
        // gives 0.
        this.bitShiftReset = Byte.SIZE - this.destBitsPerPixel;

    }


    /**
     * The override is common for all 1-8 bpp indexed pixel converters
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
        // The starting shift depends on where x falls inside a packed byte. Example: at 1 bpp with
        // srcComponentCount 32 and x = 96, the quotient is 3, so the shift is (8 - 3 - 1) * 1 = 4.
        // With x = 0 the shift equals bitShiftReset.
        convertRowsIndexed(src, ofs, x, countToConvert, rows, dst, dstOfs, dstStride, (this.pixelsPerByte - x / this.srcComponentCount % this.pixelsPerByte - 1) * this.destBitsPerPixel);
    }

    /**
     * Do the heavy-lifting conversion to indexed one-eight bits per pixel
     *
     * @param src Source data
     * @param ofs Source offset
     * @param x X coordinate of upper left corner of pixel block
     * @param countToConvert Pixel count per row to convert
     * @param rows Number of rows to convert
     * @param dst Destination data
     * @param dstOfs Destination offset
     * @param dstStride Destination stride
     * @param bitShift value of bit shifting
     */
    protected abstract void convertRowsIndexed(byte[] src, int ofs, int x, int countToConvert, int rows, byte[] dst, int dstOfs, int dstStride, int bitShift);
}
