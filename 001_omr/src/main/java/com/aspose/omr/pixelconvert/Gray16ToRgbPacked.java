package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Grayscale 16 Bit converter that fills the second and third channels with 128.
 * 
 */

public class Gray16ToRgbPacked extends PixelConverter
{
    /**
     * Initializes a new instance of the {@link Gray16ToRgbPacked} class.
     *
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     */
    public Gray16ToRgbPacked(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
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
        int pos = 0;
        // Walks the whole source from index 0 in steps of two, so dest needs 3 bytes for every 2
        // source bytes; for example, 8 source bytes fill 12.
        for (int x = 0; x < src.length; x += 2)
        {
            dest[pos] = src[x];
            // As a signed byte, -128 is 0x80, that is 128.
            dest[pos + 1] = -128;
            dest[pos + 2] = -128;
            pos += 3;
        }
    }
}
