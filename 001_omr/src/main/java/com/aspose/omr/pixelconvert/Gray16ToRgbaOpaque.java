package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Grayscale 16 Bit to RGBA Opaque converter.
 * 
 */

public class Gray16ToRgbaOpaque extends PixelConverter
{
    /**
     * Initializes a new instance of the {@link Gray16ToRgbaOpaque} class.
     *
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     */
    public Gray16ToRgbaOpaque(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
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
            int srcPos = srcPos0 + srcLineSize * y;
            int destPos = y * destStride + destPos0;

            // The cursor moves two bytes per pixel, so a row reads 2 * width source bytes.
            int srcSavedPos1 = srcPos;

            for (int x = 0; x < width; x++)
            {
                // Only the first byte of each two-byte sample is used. It fills the three colour
                // bytes, and alpha is fixed at 255, giving four destination bytes per pixel.
                byte c = src[srcSavedPos1];
                dest[destPos++] = c;
                dest[destPos++] = c;
                dest[destPos++] = c;
                dest[destPos++] = (byte) 255;
                srcSavedPos1 += 2;
            }
        }
    }
}
