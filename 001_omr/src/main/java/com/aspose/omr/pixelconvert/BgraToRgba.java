/*
 * Reorders 4-byte pixels from blue, green, red, alpha into red, green, blue, alpha, copying alpha
 * through unchanged. The constructor only forwards its arguments to PixelConverter. convertRow
 * walks rowCount rows, each located at srcOffset plus a multiple of the inherited srcLineSize and
 * at dstOffset plus a multiple of dstStride.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class BgraToRgba extends PixelConverter
{
    private static final int BYTES_PER_PIXEL = 4;

    public BgraToRgba(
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
            // Recomputing both indexes per row keeps row padding out of the pixel data, even when
            // srcLineSize and dstStride differ.
            int srcIndex = srcOffset + (y16 * srcLineSize);
            int dstIndex = (y16 * dstStride) + dstOffset;

            for( int x16 = 0; x16 < width; x16++ )
            {
                // Source and destination both advance 4 bytes per pixel, and only the first and
                // third bytes trade places: (B, G, R, A) becomes (R, G, B, A).
                byte b = src[srcIndex++];
                byte g = src[srcIndex++];
                byte r = src[srcIndex++];
                byte a = src[srcIndex++];

                dest[dstIndex++] = r;
                dest[dstIndex++] = g;
                dest[dstIndex++] = b;
                dest[dstIndex++] = a;
            }
        }
    }
}
