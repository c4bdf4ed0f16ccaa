/*
 * Pairs a source raster image, fixed at construction, with a loader target that stays null until
 * setTarget is called.
 */
package com.aspose.omr.imaging4;

public class TileJob {

    private RasterImage2 source;

    public final RasterImage2 getSource() {
        return source;
    }

    private void setSource(RasterImage2 value) {
        source = value;
    }

    private LoaderBase target;

    public final LoaderBase getTarget() {
        return target;
    }

    public final void setTarget(LoaderBase value) {
        target = value;
    }

    public TileJob(RasterImage2 source) {
        this.setSource(source);
    }
}
