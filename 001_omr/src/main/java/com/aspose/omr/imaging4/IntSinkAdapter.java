/*
 * Adapts an IntFiller to IntTransform, filling each region with the data and discarding both
 * element positions.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.IntFiller;
import com.aspose.omr.filter3.IntTransform;

public class IntSinkAdapter implements IntTransform {
    private final IntFiller target;

    public IntSinkAdapter(IntFiller target) {
        this.target = target;
    }

    /**
     * A copy of the region is passed, so the filler cannot change the caller's rectangle.
     */
    @Override
    public final void transform(IntRectangle region, int[] imageData, Point2 firstElementPosition, Point2 lastElementPosition) {
        target.fill(region.copy(), imageData);
    }
}
