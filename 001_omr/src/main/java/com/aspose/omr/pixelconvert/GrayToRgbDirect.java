package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Grayscale to RGB converter.
 * 
 */
public class GrayToRgbDirect extends PixelConverter
{
    /**
     * Initializes a new instance of the {@link GrayToRgbDirect} class.
     *
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     */
    public GrayToRgbDirect(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
            PixelFormat destFormat, int destBitsPerPixel)
    {
        super(width, height, bitsPerComponent, srcFormat, r, destFormat, destBitsPerPixel);
    }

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

            int srcX = srcPos;

            for (int x = 0; x < width; x++)
            {
                // One source byte per pixel is copied into three destination bytes, so a row reads
                // width bytes and writes 3 * width.
                byte c = src[x + srcX];
                dest[destPos++] = c;
                dest[destPos++] = c;
                dest[destPos++] = c;
            }
        }
    }
}
