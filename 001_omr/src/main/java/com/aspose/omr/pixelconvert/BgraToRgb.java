/*
 * Converts 4-byte pixels stored as blue, green, red and a fourth byte into 3-byte red, green, blue
 * pixels, dropping the fourth byte. The constructor only forwards its arguments to PixelConverter.
 * convertRow converts a block of rowCount rows, stepping each source row by the inherited
 * srcLineSize and each destination row by dstStride.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class BgraToRgb extends PixelConverter
{
    private static final int BYTES_PER_PIXEL = 4;

    public BgraToRgb(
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
        for( int y16 = 0; y16 < rowCount; y16++ )
        {
            // Each row restarts from its own computed offset, so any padding past the last pixel
            // of a source or destination row is never read as pixel data.
            int srcIndex = srcOffset + (y16 * srcLineSize);
            int dstIndex = (y16 * dstStride) + dstOffset;

            for( int x16 = 0; x16 < width; x16++ )
            {
                byte b = src[srcIndex++];
                byte g = src[srcIndex++];
                byte r = src[srcIndex++];
                // The fourth byte is skipped, so the source advances 4 bytes per pixel while the
                // destination advances 3; pixel x starts at 4x in the source row and 3x in the
                // destination row.
                srcIndex++;

                dest[dstIndex++] = r;
                dest[dstIndex++] = g;
                dest[dstIndex++] = b;
            }
        }
    }
}
