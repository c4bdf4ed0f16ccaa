/*
 * Wraps a java.awt.Shape and forwards each Shape query to whatever shape is currently held, which
 * setShape can swap at any time while recording the swap in the modified flag. Two static helpers
 * work on plain shapes: computeHash mixes a shape's own hash with its integer bounds, and
 * equalsShape treats two shapes as equal when their integer bounds match and their paths give the
 * same segment types and coordinates in the same order.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.drawing.DrawingHelper;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Shape wrapper.
 */
public abstract class ShapeWrapper implements IDisposable, Shape {
    private Shape shape;
    /**
     * Set to true by setShape; nothing shown here sets it back to false.
     */
    protected boolean modified;

    protected ShapeWrapper(Shape shape) {
        this.shape = shape;
    }

    protected Shape getShape() {
        return shape;
    }

    /**
     * All later Shape queries go to the new shape.
     */
    public void setShape(Shape shape) {
        this.shape = shape;
        modified = true;
    }

    @Override
    public void dispose() {
        release(true);
    }
    private void release(boolean disposing) {
    }

    // Implement Shape interface

    @Override
    public Rectangle getBounds() {
        // If the wrapped shape is null, this and every other delegating query throws
        // NullPointerException.
        return getShape().getBounds();
    }

    @Override
    public boolean contains(double x, double y) {
        return getShape().contains(x, y);
    }

    @Override
    public boolean contains(Point2D p) {
        return getShape().contains(p);
    }

    @Override
    public boolean contains(double x, double y, double w, double h) {
        return getShape().contains(x, y, w, h);
    }

    @Override
    public boolean contains(Rectangle2D r) {
        return getShape().contains(r);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at) {
        return getShape().getPathIterator(at);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return getShape().getPathIterator(at, flatness);
    }

    @Override
    public Rectangle2D getBounds2D() {
        return getShape().getBounds2D();
    }

    @Override
    public boolean intersects(double x, double y, double w, double h) {
        return getShape().intersects(x, y, w, h);
    }

    @Override
    public boolean intersects(Rectangle2D r) {
        return getShape().intersects(r);
    }

    /**
     * A null shape gives 17. Otherwise, for example, a shape hash of 2 with bounds (1, 2, 3, 4)
     * gives 17 + 17*2 = 51, then 51 + 1 + 2 + 3 + 4 = 61; the double bounds are narrowed back to
     * int by the compound assignment, and overflow wraps.
     */
    public static int computeHash(Shape nativeShape) {
        int hash = 17;
        if (nativeShape != null) {
            hash += hash * nativeShape.hashCode();
            Rectangle bounds = nativeShape.getBounds();
            hash +=  bounds.getX();
            hash +=  bounds.getY();
            hash +=  bounds.getWidth();
            hash +=  bounds.getHeight();
        }
        return hash;
    }

    public static boolean equalsShape(Shape nativeShape, Object obj) {
        if (nativeShape == null) {
            throw new ArgumentException("The parameter 'nativeShape' can not be null");
        }

        if (nativeShape == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Shape))
            return false;

        Shape shape = (Shape)obj;

        Rectangle thisBounds = nativeShape.getBounds();
        Rectangle thatBounds = shape.getBounds();

        // Bounds are checked first, so shapes with different bounds are rejected without walking
        // either path.
        if (DrawingHelper.compare(thisBounds.getX(), thatBounds.getX()) == 0 &&
            DrawingHelper.compare(thisBounds.getY(), thatBounds.getY()) == 0 &&
            DrawingHelper.compare(thisBounds.getWidth(), thatBounds.getWidth()) == 0 &&
            DrawingHelper.compare(thisBounds.getHeight(), thatBounds.getHeight()) == 0) {

            PathIterator thisIt = nativeShape.getPathIterator(null);
            PathIterator thatIt = shape.getPathIterator(null);

            while (!thisIt.isDone()) {
                if (thatIt.isDone())
                    return false;

                // New zeroed arrays for each segment keep the slots that a segment type does not
                // fill at 0 on both sides, so all six slots can be compared.
                double[] thisCoords = {0, 0, 0, 0, 0, 0};
                double[] thatCoords = {0, 0, 0, 0, 0, 0};

                int thisType = thisIt.currentSegment(thisCoords);
                int thatType = thatIt.currentSegment(thatCoords);
                if (thisType != thatType)
                    return false;
                for (int i=0; i <6; i++) {
                    if (DrawingHelper.compare(thisCoords[i], thatCoords[i]) != 0)
                        return false;
                }
                thisIt.next();
                thatIt.next();
            }

            // If the other path still has segments left, the shapes differ even though every
            // shared segment matched.
            if (!thatIt.isDone())
                return false;

            return true;
        }
        return false;
    }
}
