package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;

/**
 * Palette converter. Converts palette indexes to 32 bit BGRA pixels.
 * 
 */

public class PaletteExpander extends PaletteConverter
{
    /**
     * Initializes a new instance of the {@link PaletteExpander} class.
     *
     * @param width The width.
     * @param height The height.
     * @param bitsPerComponent The bits per component.
     * @param srcFormat The source format.
     * @param r The rectangle.
     * @param destFormat The destination format.
     * @param destBitsPerPixel The destination bits per pixel.
     * @param frame The sourcePalette.
     */
    public PaletteExpander(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
            PixelFormat destFormat, int destBitsPerPixel, ColorTable frame)
    {
        super(width, height, bitsPerComponent, srcFormat, r, destFormat, destBitsPerPixel, frame);
    }

    @Override
    protected byte[][] buildPalette(int[] colorTable)
    {
        byte b, g, r, a;
        int j;
        // There is one entry per possible source byte value, each holding the expanded colours of
        // the pixelsPerByte pixels packed in that byte.
        byte[][] palette = new byte[256][];

        int pad = this.bytesPerPixel * pixelsPerByte;

        for (int i = 0; i < 256; i++)
        {
            // Cache bitmap colors
            palette[i] = new byte[pad];
            int k = 0;

            for (j = 0; j < pixelsPerByte; ++j)
            {
                // Pixel j is read from the most significant bits first. For example, with 4-bit
                // indexes and i = 0x3A, j 0 uses index 3 and j 1 uses index 10.
                int c = colorTable[(i >> (8 - (j + 1) * srcComponentCount)) & maxIndex];

                // Alpha comes from the top byte of the colour int, and every pixel writes four
                // bytes.
                a = (byte) (c >> 24);
                r = (byte) ((c >> 16) & 0xff);
                g = (byte) ((c >> 8) & 0xff);
                b = (byte) (c & 0xff);

                // BGRA byte order
                palette[i][k++] = b;
                palette[i][k++] = g;
                palette[i][k++] = r;
                palette[i][k++] = a;
            }
        }

        return palette;
    }
}
