/*
 * Acts as an ImageSink that, for each requested region, asks an IntStage to process that region
 * and write its ints to a fixed IntTransform.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.IntTransform;

public class RegionForwarder implements ImageSink {
    private final IntStage renderer;
    private final IntTransform sink;

    public RegionForwarder(IntStage renderer, IntTransform sink) {
        this.renderer = renderer;
        this.sink = sink;
    }

    @Override
    public final void consume(IntRectangle region) {
        // A copy of the region is passed, so the stage cannot change the caller's rectangle.
        renderer.processInts(region.copy(), sink);
    }
}
