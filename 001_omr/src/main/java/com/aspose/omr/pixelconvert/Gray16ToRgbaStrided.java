package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

/**
 * Grayscale 16 Bit to RGBA Opaque converter.
 * 
 */
public class Gray16ToRgbaStrided extends PixelConverter
{
    /**
     * The byte stride of the source channel.
     */
    private static final int channelStride = 2;

    /**
     * Initializes a new instance of the {@link Gray16ToRgbaStrided} class.
     *
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rect
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     */
    public Gray16ToRgbaStrided(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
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

            int srcX = srcPos;

            for (int x = 0; x < width; x++)
            {
                // Each pixel writes four bytes: the sample three times, then 255 as opaque alpha.
                byte c = src[srcX];
                dest[destPos++] = c;
                dest[destPos++] = c;
                dest[destPos++] = c;
                dest[destPos++] = (byte) 255;
                // Stepping by channelStride (2) keeps only the first byte of each two-byte sample;
                // for example, width 3 reads offsets 0, 2 and 4 from the row start.
                srcX += channelStride;
            }
        }
    }
}
