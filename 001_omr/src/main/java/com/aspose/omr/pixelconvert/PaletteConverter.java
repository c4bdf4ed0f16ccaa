package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;
import com.aspose.omr.palette.ColorTable;

/**
 * Palette to bitmap converter.
 * 
 */
public abstract class PaletteConverter extends PixelConverter
{
    /**
     * Bytes per pixel.
     */
    protected final int bytesPerPixel;

    /**
     * Samples per pixel.
     */
    protected final int samplesPerPixel;

    /**
     * Pixels per byte.
     */
    protected final int pixelsPerByte;

    /**
     * Max index for color component.
     */
    protected final int maxIndex;

    /**
     * The source palette.
     */
    protected final ColorTable sourcePalette;

    /**
     * Expanded palette.
     */
    private byte[][] expandedPalette;

    /**
     * Initializes a new instance of the {@link PaletteConverter} class.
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
    protected PaletteConverter(int width, int height, int bitsPerComponent, PixelFormat srcFormat, Rectangle2 r,
            PixelFormat destFormat, int destBitsPerPixel, ColorTable frame)
    {
        super(width, height, bitsPerComponent, srcFormat, r, destFormat, destBitsPerPixel);
        if (frame == null)
        {
            throw new ArgumentNullException("sourcePalette");
        }

        this.sourcePalette = frame;

        // For example, 4-bit indexes give maxIndex 15 and pixelsPerByte 2, and 32 destination bits
        // give bytesPerPixel 4.
        this.maxIndex = (int) MathHelper.pow(2.0, this.srcComponentCount) - 1;
        this.pixelsPerByte = 8 / this.srcComponentCount;
        this.samplesPerPixel = this.destBitsPerPixel / this.srcComponentCount;
        this.bytesPerPixel = this.destBitsPerPixel / 8;
    }

    /**
     * Converts the palette.
     * 
     * @param src The source.
     * @param srcOfs The source offset.
     * @param srcBitOfs The source bit offset.
     * @param width The width.
     * @param height The height.
     * @param dest The dest.
     * @param destPos The dest position.
     * @param destStride The dest stride.
     */
    @Override
    protected void convertRow(byte[] src, int srcOfs, int srcBitOfs, int width, int height, byte[] dest,
            int destPos, int destStride)
    {
        // The expanded palette is built on the first call and reused by every later call.
        if (this.expandedPalette == null)
        {
            int[] pal;
            pal = expandPalette(this.sourcePalette, this.srcComponentCount).getValues();
            this.expandedPalette = buildPalette(pal);
        }

        for (int line = 0; line < height; ++line)
        {
            // srcBitOfs does not move between lines, so every line starts at the same bit offset
            // within its own srcLineSize bytes.
            int endIdx = srcBitOfs + width * srcComponentCount;

            // Calculate how many bytes we need
            int numBytes = (endIdx - 1) / 8 - srcBitOfs / 8 + 1;

            int pltPos = srcBitOfs;
            // The first packed byte may start mid-byte, so pltPad skips the expanded bytes of the
            // pixels before srcBitOfs. For example, srcBitOfs 4 with 4-bit indexes and 4 bytes per
            // pixel skips 4 bytes.
            int pltPad = (srcBitOfs % 8) / srcComponentCount * bytesPerPixel;
            int k = 0;

            // The pixels taken from each byte stop at the byte boundary or the row end. Continuing
            // the example with width 3: endIdx is 16 and two bytes are read; the first yields (8 -
            // 4) / 4 = 1 pixel and the second (16 - 8) / 4 = 2.
            for (int i = 0; i < numBytes; ++i)
            {
                // Get the packed byte from palette
                byte[] data = expandedPalette[src[i + srcLineSize * line + srcOfs] & 0xff];
                // Expand palette to bitmap colors

                // Calculate how many pixels we need to write
                int pixels = (MathHelper.min((pltPos + 8) / 8 * 8, endIdx) - pltPos) / srcComponentCount;
                int byteCnt = pixels * bytesPerPixel;

                // Only the leading byteCnt bytes of the expanded entry are copied, after skipping
                // pltPad bytes on the first byte only.
                System.arraycopy(data, pltPad, dest, destPos + k, byteCnt);

                // Increase palette offset
                pltPos += pixels * srcComponentCount;
                pltPad = 0;
                k += byteCnt;
            }

            // The destination moves one full stride per line, whatever number of bytes the line
            // wrote.
            destPos += destStride;
        }
    }

    /**
     * Builds the palette.
     * 
     * @param colorTable The color table.
     * @return The bitmap palette bytes.
     */
    protected abstract byte[][] buildPalette(int[] colorTable);
}
