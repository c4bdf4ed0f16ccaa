package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.flags.TypeUtil;
import java.awt.Point;

/**
 * Tuple of four points with integer coordinates, representing a quadrangle (not necessarily rectangle).
 */
public class QuadPoints {
    /**
     * @name Corner Points
     * @{
     */
    /**
     * Left-top corner point of a quad.
     */
    public Point2 topLeft = new Point2();
    /**
     * Right-top corner point of a quad.
     */
    public Point2 topRight = new Point2();
    /**
     * Right-bottom corner point of a quad.
     */
    public Point2 bottomRight = new Point2();
    /**
     * Left-bottom corner point of a quad.
     */
    public Point2 bottomLeft = new Point2();

    //! @}

    /**
     * Select corner point of a quad by given index.
     *
     * @param index 0 for left-top, 1 for right-top, 2 for right-bottom, 3 for left-bottom.
     * @return a reference to one of the quad corners or dummy zero value.
     */
    public final Point2 getCorner(int index) {
        // Indices 0..3 return the live corner object, so changes made through it alter this quad.
        switch (index) {
            case 0:
                return topLeft;
            case 1:
                return topRight;
            case 2:
                return bottomRight;
            case 3:
                return bottomLeft;
        }
        // Any other index yields a fresh zero point that is not attached to the quad, so writes to
        // it are lost.
        return new Point2();
    }

    /**
     * Set new value for a quad's corner with given index.
     *
     * @param index 0 corresponds to left-top, 1 to right-top, 2 to right-bottom, 3 to left-bottom.
     * @param v     new value.
     */
    public final void copyCornerTo(int index, Point2 v) {
        // An index outside 0..3 leaves the quad unchanged.
        switch (index) {
            case 0:
                v.copyTo(topLeft);
                break;
            case 1:
                v.copyTo(topRight);
                break;
            case 2:
                v.copyTo(bottomRight);
                break;
            case 3:
                v.copyTo(bottomLeft);
                break;
        }
    }

    /**
     * Count of corners in a quadrangle.
     *
     * @return the count of corners in a quadrangle.
     */
    public final int cornerCount() {
        return 4;
    }

    /**
     * Default constructor.
     */
    public QuadPoints() {
    }

    /**
     * Construct new quad out of an existing quad with non-integer coordinates.
     *
     * @param q given quad with fractional coordinates.
     */
    public QuadPoints(QuadDoubles q) {
        // Adding 0.5 and then truncating toward zero rounds half up only for non-negative
        // coordinates. So 2.5 gives 3 and 2.4 gives 2, but -1.7 gives -1.
        topLeft = new Point2((int) (q.topLeft.getX() + (float) 0.5), (int) (q.topLeft.getY() + (float) 0.5));
        topRight = new Point2((int) (q.topRight.getX() + (float) 0.5), (int) (q.topRight.getY() + (float) 0.5));
        bottomRight = new Point2((int) (q.bottomRight.getX() + (float) 0.5), (int) (q.bottomRight.getY() + (float) 0.5));
        bottomLeft = new Point2((int) (q.bottomLeft.getX() + (float) 0.5), (int) (q.bottomLeft.getY() + (float) 0.5));
    }

    /**
     * Duplicate an existing quad.
     *
     * @param o given quad.
     */
    public QuadPoints(QuadPoints o) {
        o.topLeft.copyTo(topLeft);
        o.topRight.copyTo(topRight);
        o.bottomRight.copyTo(bottomRight);
        o.bottomLeft.copyTo(bottomLeft);
    }

    /**
     * Makes a quad out of four corner points.
     *
     * @param tl top-left corner.
     * @param tr top-right corner.
     * @param br bottom-right corner.
     * @param bl bottom-left corner.
     */
    public QuadPoints(Point2 tl, Point2 tr, Point2 br, Point2 bl) {
        tl.copyTo(topLeft);
        tr.copyTo(topRight);
        br.copyTo(bottomRight);
        bl.copyTo(bottomLeft);
    }

    /**
     * Makes a quad out of four corner points.
     *
     * @param tl top-left corner.
     * @param tr top-right corner.
     * @param br bottom-right corner.
     * @param bl bottom-left corner.
     */
    public QuadPoints(Point tl, Point tr, Point br, Point bl) {
        // Unlike the Point2 constructors, these replace the default corner objects instead of
        // copying into them.
        topLeft = Point2.fromPoint(tl);
        topRight = Point2.fromPoint(tr);
        bottomRight = Point2.fromPoint(br);
        bottomLeft = Point2.fromPoint(bl);
    }

    /**
     * Create extreme points out of this quad.
     *
     * @return extreme points of a quadrangle.
     */
    public final IntRectangle toPath() {
        ExtremePoints extrema = new ExtremePoints(this);
        return extrema.getBounds();
    }

    @Override
    public boolean equals(Object objOther) {
        QuadPoints other = TypeUtil.cast(objOther, QuadPoints.class);
        // Corners are compared position by position, so the same four points listed from a
        // different starting corner are not equal.
        return null != other
                && Point2.coordinatesEqual(topLeft, other.topLeft)
                && Point2.coordinatesEqual(topRight, other.topRight)
                && Point2.coordinatesEqual(bottomRight, other.bottomRight)
                && Point2.coordinatesEqual(bottomLeft, other.bottomLeft)
                ;
    }

    @Override
    public int hashCode() {
        // Int arithmetic wraps on overflow. Corners are mixed in the same order that equals
        // compares them. Point2.hashCode must agree with coordinatesEqual, or equal quads will
        // hash differently.
        int result = -1735362238 * -1521134295 + topLeft.hashCode();
        result = result * -1521134295 + topRight.hashCode();
        result = result * -1521134295 + bottomRight.hashCode();
        result = result * -1521134295 + bottomLeft.hashCode();
        return result;
    }
}
