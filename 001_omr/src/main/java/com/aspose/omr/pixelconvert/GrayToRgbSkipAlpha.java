package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Grayscale to RGB converter with skipped alpha channel.
 * 
 */

public class GrayToRgbSkipAlpha extends PixelConverter
{
    /**
     * Initializes a new instance of the {@link GrayToRgbSkipAlpha} class.
     * 
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     */
    public GrayToRgbSkipAlpha(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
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
            // Source rows start srcLineSize bytes apart, and destination rows start destStride
            // bytes apart.
            int srcPos = srcPos0 + srcLineSize * y;
            int destPos = y * destStride + destPos0;

            int srcSavedPos1 = srcPos;

            for (int x = 0; x < width; x++)
            {
                // The source holds one byte per pixel.
                byte c = src[x + srcSavedPos1];
                dest[destPos++] = c;
                dest[destPos++] = c;
                dest[destPos++] = c;
                // The fourth destination byte is skipped, not written, so whatever dest already
                // holds there stays; each pixel still takes four bytes.
                destPos++;
            }
        }
    }
}
