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
        int pos = 0;
        // Keeps each even-indexed byte of the whole array from index 0, so dest needs src.length /
        // 2 bytes rounded up; for example, 6 source bytes give 3.
        for (int x = 0; x < src.length; x += 2)
            dest[pos++] = src[x];
    }
}
