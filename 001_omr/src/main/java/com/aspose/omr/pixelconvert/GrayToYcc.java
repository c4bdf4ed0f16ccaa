package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Grayscale to YCC converter.
 */

public class GrayToYcc extends PixelConverter
{
    /**
     * Initializes a new instance of the {@link GrayToYcc} class.
     *
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     */
    public GrayToYcc(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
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
        // Reads width source bytes per row, one byte per pixel, at srcPos plus the row index times
        // srcLineSize, and writes each row of three-byte pixels at destPos plus the row index
        // times destStride.
        for (int y = 0; y < height; y++)
        {
            int pos = destPos + y * destStride;
            int srcX = srcPos + y * srcLineSize;
            for (int x = 0; x < width; x++)
            {
                dest[pos++] = src[srcX++];
                // As a signed byte, -128 is 0x80, so both chroma channels get the midpoint 128.
                dest[pos++] = -128;
                dest[pos++] = -128;
            }
        }
    }
}
