package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Grayscale 16 Bit to RGB converter with skipped alpha channel.
 */

public class Gray16ToRgb extends PixelConverter
{
    /**
     * Initializes a new instance of the {@link Gray16ToRgb} class.
     *
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     */
    public Gray16ToRgb(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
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
            // Destination rows start destStride bytes apart, whatever the source line size is.
            int destPos = y * destStride + destPos0;

            int srcSavedPos1 = srcPos;

            for (int x = 0; x < width; x++)
            {
                // Source pixels are two bytes wide. The first byte is copied into three
                // destination bytes and the second is skipped, so a row reads 2 * width bytes and
                // writes 3 * width.
                byte c = src[srcSavedPos1++];
                // skip alpha
                srcSavedPos1++;
                dest[destPos++] = c;
                dest[destPos++] = c;
                dest[destPos++] = c;
            }
        }
    }
}
