/*
 * Holds one location both as a float point and as the integer pixel for it, built from either
 * form.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;

public class PointPair {
    protected PointF point = new PointF();

    protected Point2 pixelPoint = new Point2();

    /**
     * The pixel rounds by adding 0.5 and truncating, so 2.5 gives 3, but negative values truncate
     * toward zero.
     */
    public PointPair(PointF pt) {
        this.point = pt.copy();

        this.pixelPoint = new Point2((int) (pt.getX() + 0.5D), (int) (pt.getY() + 0.5D));
    }

    /**
     * Stores the given Point2 reference itself, not a new one.
     */
    public PointPair(Point2 pt) {
        this.point = new PointF(pt.getX(), pt.getY());
        this.pixelPoint = pt;
    }

    public Point2 getPixelPoint() {
        return this.pixelPoint;
    }

    public PointF getPoint() {
        return this.point;
    }
}
