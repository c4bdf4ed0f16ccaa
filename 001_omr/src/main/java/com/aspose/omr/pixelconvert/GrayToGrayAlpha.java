package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Grayscale to Gray Alpha converter.
 * 
 */
public class GrayToGrayAlpha extends PixelConverter
{
    /**
     * Initializes a new instance of the {@link GrayToGrayAlpha} class.
     *
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     */
    public GrayToGrayAlpha(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
            PixelFormat destFormat, int destBitsPerPixel)
    {
        super(width, height, bitsPerComponent, srcFormat, r, destFormat, destBitsPerPixel);
    }

    @Override
    protected void convertRow(byte[] src, int srcPos, int srcRow, int width, int height, byte[] dest, int destPos,
            int destStride)
    {
        int pos = 0;
        // Each source byte becomes two destination bytes starting at index 0, so dest needs at
        // least twice src.length bytes.
        for (int x = 0; x < src.length; x++)
        {
            dest[pos++] = src[x];
            // -1 is 0xFF, a fully opaque alpha value.
            dest[pos++] = -1;
        }
    }
}
