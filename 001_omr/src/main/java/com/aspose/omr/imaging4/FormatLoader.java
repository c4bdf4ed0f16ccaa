/*
 * Loader that hands a copy of an area to AreaSplitter, wrapped in a region forwarder or an image
 * renderer built from its stage info.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.IntTransform;

public final class FormatLoader extends LoaderBase {
    public FormatLoader(RasterImage2 context, IntStage info) {
        super(context, info);
    }

    /**
     * Unlike LoaderBase, neither override disposes the processor or module handler it is given, so
     * the caller keeps ownership of them.
     */
    @Override
    void process(IntRectangle area, IntTransform processor) {
        RegionForwarder bridge = new RegionForwarder(info, processor);
        AreaSplitter.process(area.copy(), bridge);
    }

    @Override
    void processWith(IntRectangle area, RenderSettings flags, ByteTransform moduleHandler) {
        ImageRenderer renderer = new ImageRenderer(info, moduleHandler, flags);
        AreaSplitter.process(area.copy(), renderer);
    }

}
