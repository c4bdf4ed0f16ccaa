package com.aspose.omr.pixelconvert;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class ExtractRedChannel extends PixelConverter
{
    public ExtractRedChannel(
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
        // Walks rowCount rows of src from srcOffset using the source stride, copying the first
        // byte of each of the width pixels into dest rows starting at dstOffset, dstStride apart.
        for( int y = 0; y < rowCount; y++ )
        {
            int s = srcOffset + y * srcLineSize;
            int ptr = dstOffset + y * dstStride;
            for( int x = 0; x < width; x++ )
            {
                dest[ptr++] = src[s + x * 3];
            }
        }
    }
}
