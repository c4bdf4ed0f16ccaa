package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Grayscale16 to Grayscale converter.
 * 
 */
public class Gray16ToGray extends PixelConverter
{
    /**
     * Initializes a new instance of the {@link Gray16ToGray} class.
     *
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     */
    public Gray16ToGray(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
            PixelFormat destFormat, int destBitsPerPixel)
    {
        super(width, height, bitsPerComponent, srcFormat, r, destFormat, destBitsPerPixel);
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    protected void convertRow(byte[] src, int srcPos, int srcRow, int width, int height, byte[] dest, int destPos,
            int destStride)
    {
        // Keeps the first byte of each of the width two-byte source pixels of every row, so a row
        // of 6 source bytes gives 3; source rows are srcLineSize apart, destination rows
        // destStride apart.
        for (int y = 0; y < height; y++)
        {
            int pos = destPos + y * destStride;
            int srcX = srcPos + y * srcLineSize;
            for (int x = srcX; x < srcX + width * 2; x += 2)
                dest[pos++] = src[x];
        }
    }
}
