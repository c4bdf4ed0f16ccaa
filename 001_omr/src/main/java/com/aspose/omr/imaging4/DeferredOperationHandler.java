/*
 * Queues pixel regions produced by transform calls and hands the whole queue to a subclass through
 * applyPending once the region reaching the bottom-right corner of the filtering bounds arrives.
 * flushPending instead writes every queued region straight into the target image. The flushed flag
 * is read only by ensureFlushed and changes only through setFlushed.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

abstract class DeferredOperationHandler implements IntTransform {
    /**
     * Copy of the source bounds taken in the constructor, so later changes to the caller's
     * rectangle do not move the completion test in transform.
     */
    private final IntRectangle bounds = new IntRectangle();
    /**
     * Grows with every transform call; nothing in this class removes entries.
     */
    private final ObjectList<RenderState> pending = new ObjectList<RenderState>();
    private final RasterImage2 target;
    private boolean flushed;

    /**
     * Creates new instance.
     * @param target Target image
     */
    public DeferredOperationHandler(RasterImage2 target, IntRectangle sourceBounds) {
        sourceBounds.copyTo(this.bounds);
        this.target = target;
    }

    public final boolean isFlushed() {
        return flushed;
    }

    public final void setFlushed(boolean value) {
        flushed = value;
    }

    /**
     * Handle current transformation.
     * @param updateRegion Region changed by transformation
     * @param values Transformed values
     */
    @Override
    public final void transform(
            IntRectangle updateRegion,
            int[] values,
            Point2 popup,
            Point2 behavior) {
        // The region is copied before queuing, so a caller that reuses its rectangle does not
        // alter entries already queued.
        final RenderState state = new RenderState();
        state.setArea(updateRegion.copy());
        state.setValues(values);
        pending.add(state.copy());

        // A region is treated as the last one when its right and bottom edges match the bounds.
        // For bounds 0..100 by 0..80, only a region ending at right 100 and bottom 80 triggers
        // applyPending.
        if (updateRegion.getRight() == bounds.getRight() && updateRegion.getBottom() == bounds.getBottom()) {
            applyPending(target, pending);
        }
    }

    /**
     * @return Returns Filtering bounds.
     */
    protected final IntRectangle getBounds() {
        return this.bounds;
    }

    protected abstract void applyPending(RasterImage2 target, ObjectList<RenderState> pending);

    /**
     * Applies all pending operations.
     */
    public final void flushPending() {
        Iterator iterator = pending.getIterator();
        try {
            while (iterator.hasNext()) {
                RenderState toApply = (RenderState) iterator.next();
                // Each entry is filled with a fresh copy of its area, so fill cannot alter the
                // queued rectangle.
                target.fill(toApply.getArea().copy(), toApply.getValues());
            }
        } finally {
            if (TypeUtil.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Applies all pending operations unless the handler is flushed.
     */
    protected final void ensureFlushed() {
        // flushPending does not set the flag itself, so this repeats the fill on every call until
        // setFlushed(true) is called.
        if (!isFlushed()) {
            flushPending();
        }
    }
}
