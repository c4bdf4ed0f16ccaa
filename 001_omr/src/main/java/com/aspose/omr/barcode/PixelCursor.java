/*
 * Walks points from a PointIterator and reads the pixel value at each point from a ByteBitmap.
 * Iteration calls pass straight to that iterator, so the cursor keeps no position of its own.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;

public class PixelCursor implements PointMapper {
    private final PointIterator points;

    protected ByteBitmap bitmap;

    public PixelCursor(PointIterator points, ByteBitmap bitmap) {
        this.bitmap = bitmap;
        this.points = points;
    }

    @Override
    public int getValueAt(Point2 point) {
        // Masking with 255 turns the signed byte value into the range 0 to 255.
        return bitmap.getValueBounded(point.getX(), point.getY()) & 255;
    }
    @Override
    public Point2 nextPoint() {
        return points.nextPoint();
    }

    @Override
    public void remove() {
        throw new NotSupportedException();
    }

    @Override
    public boolean hasNext() {
        return points.hasNext();
    }

    @Override
    public void reset() {
        points.reset();
    }


    public PixelCursor copy() {
        // The copy shares the same iterator, so advancing or resetting either cursor moves both.
        return new PixelCursor(this.points, this.bitmap);
    }


    public void dispose() { }

    public Object nextAsObject() {
        return this.nextPoint();
    }

    @Override
    public Object next() {
        return this.nextPoint();
    }
}
