package com.aspose.omr.imagecache;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.AreaSplitter;
import com.aspose.omr.imaging4.RasterImage2;

/**
 * Tracks the bounding box of the pixels that differ from the fill value.
 */
public class BoundsTracker extends RegionOperation
{
    private final BottomRightBounds forward;
    private final TopLeftBounds backward;

    BoundsTracker(RasterImage2 sink, int fillValue)
    {
        super(sink, fillValue);

        this.forward = new BottomRightBounds(sink, fillValue);
        this.backward = new TopLeftBounds(sink, fillValue);
    }

    @Override
    boolean hasBounds()
    {
        // Needs both halves; a region scanned only for its top-left corner leaves this false.
        return this.backward.hasBounds() && this.forward.hasBounds();
    }

    final int getTop()
    {
        return this.backward.getTop();
    }

    final int getLeft()
    {
        return this.backward.getLeft();
    }

    final int getBottom()
    {
        return this.forward.getBottom();
    }

    final int getRight()
    {
        return this.forward.getRight();
    }

    /**
     * Finds the top-left bound first, then the bottom-right bound when a
     * top-left one was found.
     */
    @Override
    public void consume(IntRectangle region)
    {
        // Each scanner receives its own copy of the region.
        AreaSplitter.process(region.copy(), this.backward);
        // The bottom-right scan is skipped only if nothing was found.
        if (this.backward.hasBounds())
        {
            AreaSplitter.process(region.copy(), this.forward);
        }
    }

    @Override
    void reset()
    {
        this.backward.reset();
        this.forward.reset();
    }
}
