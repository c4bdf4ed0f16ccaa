/*
 * Reduces 4-byte pixels to a single gray byte each. It reads each pixel as blue, green, red and a
 * skipped fourth byte, and weights the channels 0.2126, 0.7152 and 0.0722. convertRow processes
 * rowCount rows, located through srcLineSize and dstStride, writing 1 destination byte per 4
 * source bytes.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class RgbaToGray extends PixelConverter 
{

    private int channelStride = 4;

    public RgbaToGray(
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
            int srcIndex = srcOffset + (y16 * srcLineSize);
            int dstIndex = (y16 * dstStride) + dstOffset;

            for( int x16 = 0; x16 < width; x16++ )
            {
                byte blue  = src[srcIndex++];
                byte green = src[srcIndex++];
                byte red   = src[srcIndex++];
                // Skips the fourth byte, so the source advances 4 bytes per pixel.
                srcIndex++;

                // The weights add to 1, so the result stays within 0 to 255, and the int cast
                // truncates it. Pure red 255 gives 54 (54.2), and pure green 255 gives 182
                // (182.4).
                int gray = (int) (0.2126 * (red & 0xFF) + 0.7152 * (green & 0xff) + 0.0722 * (blue & 0xFF));
                dest[dstIndex++] = (byte) gray;
            }
        }
    }
}
