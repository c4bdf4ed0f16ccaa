/*
 * Packs pixels into 16-bit 5-5-5 values. It reads red, green and blue from the first three of
 * every four source bytes and writes two bytes per pixel, low byte first. convertRow handles a
 * block of rowCount rows, locating each source row through srcLineSize and each destination row
 * through dstStride.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class RgbToRgb555 extends PixelConverter
{
    private static final int MASK_5BIT     = 0b11111;
    private static final int BYTES_PER_PIXEL = 4;
    

    public RgbToRgb555(
        int width,
        int height,
        int stride,
        PixelFormat pixelFormat,
        Rectangle2   swappedRgb,
        PixelFormat  targetFormat,
        int bitsPerPixel
    )
    {
        super(
            width,
            height,
            stride,
            pixelFormat,
            swappedRgb,
            targetFormat,
            bitsPerPixel
        );
    }

    @Override
    protected void convertRow(
        final byte[] src,
        final int srcOffset,
        final int srcSize,
        final int width,
        final int rowCount,
        final byte[] dest,
        final int dstOffset,
        final int dstStride
        )
    {
        int r;
        int g;
        int b;
        int p16;

        for( int y16 = 0; y16 < rowCount; y16++ )
        {
            int srcIndex = srcOffset + (y16 * srcLineSize);
            int dstIndex = (y16 * dstStride) + dstOffset;

            for( int x16 = 0; x16 < width; x16++ )
            {
                r = src[srcIndex++];
                g = src[srcIndex++];
                b = src[srcIndex++];
                // Skips the fourth source byte, so the source advances 4 bytes per pixel while the
                // destination advances 2.
                srcIndex++;
                // scale each 8-bit sample down to 5 bits
                r = (int) ((r & 0xFF) / 8.225806451612904 + 0.5);
                // The divisor is 255/31, so with the +0.5 rounding, 0 maps to 0, 128 maps to 16
                // (15.56 + 0.5) and 255 maps to 31.
                g = (int) ((g & 0xFF) / 8.225806451612904 + 0.5);
                b = (int) ((b & 0xFF) / 8.225806451612904 + 0.5);

                // Each value already fits in five bits after scaling; the masks keep each field
                // from spilling into its neighbour inside p16.
                r = r & MASK_5BIT;
                g = g & MASK_5BIT;
                b = b & MASK_5BIT;
                // Red occupies bits 10 to 14, green bits 5 to 9 and blue bits 0 to 4, leaving bit
                // 15 zero. White therefore packs to 0x7FFF.
                p16 = (r << 10) | (g << 5) | b;
                // The low byte is written first, so 0x7FFF is stored as 0xFF followed by 0x7F.
                dest[dstIndex++] = (byte) (p16 & 0xff);
                dest[dstIndex++] = (byte) ((p16 & 0xff00) >> 8);
            }
        }
    }
}
