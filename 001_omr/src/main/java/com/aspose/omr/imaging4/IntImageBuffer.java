/*
 * Acts as an int pixel sink that reports the size of a fixed region as its own frame, with the
 * origin at 0,0. It passes every transform call on to a downstream IntTransform. Its width,
 * height, colour space and frame all come from the bounds copied in the constructor.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.filter3.FrameInfo;
import com.aspose.omr.filter3.IntTransform;

class IntImageBuffer implements IntTransform, FrameInfo {
    /**
     * Holds a copy of the constructor's region, so later changes to the caller's rectangle do not
     * affect the reported size.
     */
    private final IntRectangle bounds = new IntRectangle();
    private IntTransform sink;
    private ColorTable pixelSource;

    @Override
    public final Size getColorSpace() {
        return new Size(bounds.getWidth(), bounds.getHeight());
    }

    /**
     * Only the width and height of the region are kept; its position is reported as 0,0.
     */
    @Override
    public final IntRectangle getFrame() {
        return new IntRectangle(0, 0, bounds.getWidth(), bounds.getHeight());
    }

    @Override
    public final int getWidth() {
        return bounds.getWidth();
    }

    @Override
    public final int getHeight() {
        return bounds.getHeight();
    }


    public IntImageBuffer(RasterImage2 image, IntRectangle region, IntTransform sink, ColorTable pixelSource) {
        region.copyTo(bounds);
        this.pixelSource = pixelSource;
        attachSink(image, sink);
    }

    @Override
    public final void transform(IntRectangle region, int[] imageData, Point2 firstElementPosition, Point2 lastElementPosition) {
        // Passes copies of the rectangle and points, so the sink cannot change the caller's
        // objects.
        sink.transform(region.copy(), imageData, firstElementPosition.copy(), lastElementPosition.copy());
    }

    public final void flush() {
    }

    /**
     * Only the sink is stored; the image argument is not read.
     */
    private void attachSink(RasterImage2 image, IntTransform sink) {
        this.sink = sink;
    }
}
