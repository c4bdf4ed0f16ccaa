/*
 * Shared base for the bounds scanners: it holds the sink they read and the background fillValue,
 * and requires hasBounds and reset alongside consume.
 */
package com.aspose.omr.imagecache;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.imaging4.RasterImage2;

abstract class RegionOperation implements ImageSink
{
    protected final RasterImage2 sink;
    protected final int fillValue;

    protected RegionOperation(RasterImage2 sink, int fillValue)
    {
        this.sink = sink;
        this.fillValue = fillValue;
    }

    abstract boolean hasBounds();

    @Override
    public abstract void consume(IntRectangle region);

    abstract void reset();
}
