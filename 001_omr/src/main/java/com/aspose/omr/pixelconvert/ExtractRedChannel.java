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
        // Ignores the offsets, width and row count. It walks all of src from index 0, copying
        // every third byte into dest from index 0, so dest must hold at least src.length / 3
        // bytes, rounded up.
        int ptr = 0;
        for( int i = 0; i < src.length; i = i + 3 )
        {
            dest[ptr++] = src[i];
        }
    }
}
