/*
 * Produces two bytes per output pixel: a sample byte copied from the source, followed by an alpha
 * byte fixed at 0xFF. The constructor only forwards its arguments to PixelConverter.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class GrayToGrayAlpha2 extends PixelConverter
{
    public GrayToGrayAlpha2(
          int width,
          int height,
          int stride,
          PixelFormat pixelFormat,
          Rectangle2 swappedRgb,
          PixelFormat targetFormat,
          int bitsPerPixel
        )
    {
        super(
          width,
          height,
          stride,
          pixelFormat ,
          swappedRgb,
          targetFormat ,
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
        // Output is written from dest index 0, and the loop reads src from index 0 in 3-byte
        // steps. Each 3 source bytes yield 2 destination bytes, so dest needs at least two thirds
        // of src.length, rounded up.
        int dstIndex = 0;

        for( int sp = 0; sp < src.length; sp = sp + 3 )
        {
            dest[dstIndex] = src[sp];
            // As a byte, -1 is 0xFF, the largest alpha value, which marks the pixel as fully
            // opaque.
            dest[dstIndex + 1] = -1;
            dstIndex = dstIndex + 2;
        }


    }
}
