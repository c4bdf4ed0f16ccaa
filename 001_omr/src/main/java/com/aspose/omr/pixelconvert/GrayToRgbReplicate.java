package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Grayscale to RGB converter.
 * 
 */

public class GrayToRgbReplicate extends PixelConverter
{
    /**
     * Initializes a new instance of the {@link GrayToRgbReplicate} class.
     *
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     */
    public GrayToRgbReplicate(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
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
            // Source rows start srcLineSize bytes apart, while destination rows start destStride
            // bytes apart.
            int srcPos = srcPos0 + srcLineSize * y;
            int destPos = y * destStride + destPos0;

            int srcX = srcPos;

            for (int x = 0; x < width; x++)
            {
                // The source holds two bytes per pixel. Only the first is copied, into all three
                // output channels, so each pixel takes three destination bytes.
                byte c = src[srcX];
                dest[destPos++] = c;
                dest[destPos++] = c;
                dest[destPos++] = c;

                // skip alpha
                srcX += 2;
            }
        }
    }
}
