/*
 * Writes pixel data into a raster image, either straight into an IntFiller data source or by
 * building a RawPixelImage pipeline over the current source and installing that pipeline as the
 * data source. writeRegion picks the path. writeInts builds and fills the pipeline and hands it to
 * renderRegion, which calls the subclass hook applyRegion and then initialize, and marks the image
 * modified in a finally block. Subclasses supply applyRegion and may override initialize.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.BufferAccess;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.IntFiller;
import com.aspose.omr.filter3.IntStage;
import com.aspose.omr.filter3.PipelineStage;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.palette3.PaletteAdjuster;
import com.aspose.omr.rasterimage.RawPixelImage;

public abstract class AbstractPixelProcessor
        extends RasterImage2 {

    private static int activeCount;
    private static int lastIndex;

    protected AbstractPixelProcessor() {
    }

    protected AbstractPixelProcessor(ColorTable palette) {
        super(palette);
    }

    @Override
    public final boolean isCached() {
        // True only while the data source is an IntFiller, which is the case where writeRegion
        // fills pixels straight into it.
        return TypeUtil.is(getDataSource(), IntFiller.class);
    }

    @Override
    public final void beforeSave() {
        // Takes the monitor and the exclusive lock together; the finally releases the exclusive
        // lock even when releaseDataSource throws.
        synchronized (lockObject) {
            try {
                lockExclusive(true);
                releaseDataSource();
            } finally {
                unlockExclusive(true);
            }
        }
    }

    protected abstract void applyRegion(int startY, int stopY);

    protected void initialize() {
    }

    @Override
    public final void writeRegion(IntRectangle rect, int[] pixels) {
        // Any other data source goes through writeInts; with an IntFiller data source the pixels
        // are filled into it directly, and a null array is skipped.
        if (!(TypeUtil.is(getDataSource(), IntFiller.class))) {
            // A write covering the whole frame replaces the source with one derived from the new
            // pixels before they are written, while a partial write keeps the existing source.
            if (IntRectangle.areEqual(rect, getFrame()) && getSource() != null) {
                //noinspection MagicNumber
                final int heightLimit = 8;
                setSource(PaletteAdjuster.adjustPalette(pixels, rect.copy(), 8));
            }
            writeInts(rect.copy(), pixels);
        } else if (pixels != null) {
            ((IntFiller) getDataSource()).fill(rect.copy(), pixels);
        }
    }

    private void writeInts(IntRectangle rect, int[] pixels) {
        PipelineStage pipeline = null;
        try {
            pipeline = new RawPixelImage(getSource());
            pipeline = ((RawPixelImage) pipeline).setPalette(this);
            if (IntRectangle.areEqual(rect, getFrame())) {
                pipeline.fill(rect.copy(), pixels);
            } else {
                writeToTarget(pipeline, rect.copy(), pixels);
            }
            renderRegion(pipeline, getWidth(), getHeight());
        } catch (RuntimeException err) {
            // On a runtime failure the pipeline is disposed, if it is disposable, and the same
            // exception is rethrown.
            if (TypeUtil.is(pipeline, IDisposable.class)) {
                ((IDisposable) pipeline).dispose();
            }
            throw err;
        }
    }

    private void writeToTarget(IntFiller target, IntRectangle rect, int[] pixels) {
        target.fill(rect.copy(), pixels);
    }

    @Override
    protected void onSourceChanged(ColorTable oldPalette, ColorTable newPalette) {
        final BufferAccess buffer = TypeUtil.as(getDataSource(), BufferAccess.class);
        // Data sources that expose BufferAccess receive the new table before the base class
        // handles the change.
        if (buffer != null) {
            buffer.setBuffer(newPalette);
        }
        super.onSourceChanged(oldPalette, newPalette);
    }

    private void releaseDataSource() {
    }

    private void renderRegion(IntStage source, int startY, int stopY) {
        try {
            replaceDataSource(source);
            if (source != null) {
                applyRegion(startY, stopY);
            }
            initialize();
        } finally {
            // setModified runs even when applyRegion or initialize throws. A null source skips
            // applyRegion but still calls initialize.
            setModified(true);
        }
    }

    private void clearDataSource() {
        final double horizontal = getHorizontalResolution();
        final double vertical = getVerticalResolution();
        if (horizontal != vertical) {
            setHorizontalResolution(vertical);
            setVerticalResolution(horizontal);
        }
    }
}
