package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Grayscale to RGBA converter with opaque alpha.
 * 
 */
public class GrayToRgbaOpaque extends PixelConverter
{
    /**
     * Initializes a new instance of the {@link GrayToRgbaOpaque} class.
     *
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     */
    public GrayToRgbaOpaque(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
            PixelFormat destFormat, int destBitsPerPixel)
    {
        super(width, height, bitsPerComponent, srcFormat, r, destFormat, destBitsPerPixel);
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    protected void convertRow(byte[] src, int srcPos0, int srcRow, int width, int height, byte[] dest, int destPos0,
            int destStride)
    {
        for (int y = 0; y < height; y++)
        {
            // Rows are srcLineSize bytes apart in the source and destStride bytes apart in the
            // destination.
            int srcPos = srcPos0 + srcLineSize * y;
            int destPos = y * destStride + destPos0;

            int srcX = srcPos;

            for (int x = 0; x < width; x++)
            {
                // The single source byte fills the three colour bytes, and a fourth byte of 255
                // makes the pixel opaque, so dest needs four bytes per pixel.
                byte c = src[x + srcX];
                dest[destPos++] = c;
                dest[destPos++] = c;
                dest[destPos++] = c;
                dest[destPos++] = (byte) 255;
            }
        }
    }
}
