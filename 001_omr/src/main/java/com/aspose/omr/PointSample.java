/*
 * Pairs a point with a one-byte flag, and supports copying and value equality through the
 * wrapper's clone hooks.
 */
package com.aspose.omr;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

class PointSample extends AbstractWrapper {

    public Point2D2 point = new Point2D2(0, 0);
    public byte flag = 0;

    public PointSample() {
    }

    PointSample(Point2D2 point, byte flag) {
        this();
        this.point = point;
        this.flag = flag;
    }

    /**
     * Shares the point reference, so the copy holds the same Point2D2 object as the original.
     */
    public void copyTo(PointSample target) {
        target.point = this.point;
        target.flag = this.flag;
    }

    public PointSample copy() {
        PointSample result = new PointSample();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(PointSample obj) {
        // Two samples match when both their points and their flags match.
        return ObjectHelper.equals(obj.point, point) && obj.flag == flag;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        if (!(obj instanceof PointSample)) return false;
        return isEqualTo((PointSample) obj);
    }

    public static boolean areEqual(PointSample value, PointSample other) {
        // value must be non-null because equals is called on it; a null other gives false.
        return value.equals(other);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // Throws ClassCastException when target is not a PointSample.
        copyTo((PointSample) target);
    }

}
