/*
 * Paints each consumed rectangle of the sink in one color by building a height × width array
 * filled with fillValue and passing it, with a copy of the region, to the sink's fill.
 */
package com.aspose.omr.imagecache;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.imaging4.RasterImage2;

/**
 * Fills each consumed region of the sink with the same color (fillValue).
 */
class ConstantFiller implements ImageSink
{
    private final RasterImage2 sink;
    private final int fillValue;

    ConstantFiller(RasterImage2 sink, int fillValue)
    {
        this.sink = sink;
        this.fillValue = fillValue;
    }

    @Override
    public final void consume(IntRectangle region)
    {
        int length = region.getHeight() * region.getWidth();
        int[] data = new int[length];
        for (int i = 0; i < length; i++) {
            data[i] = fillValue;
        }
        this.sink.fill(region.copy(), data);
    }
}
