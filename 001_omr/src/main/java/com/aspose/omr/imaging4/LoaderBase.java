/*
 * Holds a raster context and stage info, and processes an image area by wrapping a transform in a
 * RegionForwarder or an ImageRenderer and passing a copy of the area to AreaSplitter.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.flags.TypeUtil;

public class LoaderBase {
    protected final IntStage info;
    protected final RasterImage2 context;

    public LoaderBase(RasterImage2 context, IntStage info) {
        this.context = context;
        this.info = info;
    }

    /**
     * Read from the stage output on every call, not cached.
     */
    public final RenderSettings getFlags() {
        return this.info.getOutput();
    }

    public final boolean hasMultiFrames() {
        return this.info.isReady();
    }

    public final IntStage getInfo() {
        return this.info;
    }

    /**
     * The splitter gets a copy, never the caller's rectangle. The processor is disposed in
     * finally, even when splitting fails, so this method takes ownership of it.
     */
    void process(IntRectangle area, IntTransform processor) {
        try {
            RegionForwarder bridge = new RegionForwarder(info, processor);

            AreaSplitter.process(area.copy(), bridge);
        } finally {
            if (TypeUtil.isInstance(processor, IDisposable.class)) {
                ((IDisposable) processor).dispose();
            }
        }
    }

    /**
     * Same pattern as process: a copied area and a module handler disposed afterwards whatever the
     * outcome.
     */
    void processWith(IntRectangle area, RenderSettings flags, ByteTransform moduleHandler) {
        try {
            ImageRenderer renderer = new ImageRenderer(info, moduleHandler, flags);

            AreaSplitter.process(area.copy(), renderer);
        } finally {
            if (TypeUtil.isInstance(moduleHandler, IDisposable.class)) {
                ((IDisposable) moduleHandler).dispose();
            }
        }
    }

}
