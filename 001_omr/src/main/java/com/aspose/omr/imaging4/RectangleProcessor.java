/*
 * Adapts a LongTransform for whole-rectangle 64-bit pixel work. The int overload always throws,
 * and the long overload checks its arguments before passing them to the innermost wrapped
 * transform. Nested RectangleProcessor instances are skipped, so their checks are not repeated.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.FixedSizeException;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.LongTransform;
import com.aspose.omr.flags.TypeUtil;

public class RectangleProcessor
        extends DisposableBase
        implements LongTransform {
    /**
     * May itself be a RectangleProcessor; transform walks through such wrappers rather than
     * calling it directly.
     */
    private final LongTransform innerProcessor;
    private final RasterImage2 parent;

    public RectangleProcessor(RasterImage2 parent, LongTransform processor) {
        innerProcessor = processor;
        this.parent = parent;
        init();
    }

    private void init() {
    }

    @Override
    public final void transform(IntRectangle region, int[] pixels, Point2 start, Point2 end) {
        // 32-bit pixel arrays are rejected on every call, whatever the arguments.
        throw new FixedSizeException(StringHelper.concat("The processor ", ObjectHelper.getType(this).getName(), " doesn\'t work with 32-bit data."));
    }

    @Override
    public final void transform(IntRectangle region, long[] pixels, Point2 start, Point2 end) {
        if (pixels == null) {
            throw new ArgumentNullException("pixels");
        }
        // Only a full sweep is accepted: for a region at (2, 3), start must be (2, 3) and end must
        // equal (getRight(), getBottom()).
        if (Point2.notEquals(start, region.getLocation())) {
            throw new ArgumentOutOfRangeException("start", "Start point should correspond to rectangle location. Other values currently not supported.");
        }
        if (Point2.notEquals(end, new Point2(region.getRight(), region.getBottom()))) {
            throw new ArgumentOutOfRangeException("end", "End point should correspond to rectangle right bottom point. Other values currently not supported.");
        }
        // For a 10 by 4 region the array needs at least 40 values; longer arrays pass.
        int minDataSize = region.getWidth() * region.getHeight();
        if (pixels.length < minDataSize) {
            throw new ArgumentOutOfRangeException("pixels", StringHelper.concat("The pixels array cannot have less values than specified rectangle. Expected at least ", IntHelper.toString(minDataSize), " integer values."));
        }
        // Unwrap nested rectangle processors down to the innermost transform.
        LongTransform processor = innerProcessor;
        while (TypeUtil.is(processor, RectangleProcessor.class)) {
            processor = TypeUtil.as(processor, RectangleProcessor.class).innerProcessor;
        }
        // The region and points are passed as copies, so the inner call works on its own objects
        // rather than the caller's.
        processor.transform(region.copy(), pixels, start.copy(), end.copy());
    }

    @Override
    protected void disposeManagedResources() {
        super.disposeManagedResources();
    }
}
