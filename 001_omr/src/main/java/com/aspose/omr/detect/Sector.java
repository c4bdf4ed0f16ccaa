/*
 * Holds a center, a start and end angle, and one radius for each angle. The constructor puts the
 * angles in order, and `matches` compares two sectors within fixed tolerances. `transform` maps
 * the center and two outer points through a homography and rebuilds the sector from them.
 * `averageChordLength` derives a size estimate from the law of cosines.
 */
package com.aspose.omr.detect;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageWarp;
import com.aspose.omr.binarize2.LineFit;

class Sector {

    /**
     * Angles are in radians, as the one-degree tolerance in `matches` shows; after construction
     * `startAngle` never exceeds `endAngle`.
     */
    public double startAngle;
    public double endAngle;
    public double radiusStart;
    public double radiusEnd;
    public Point2 center;

    {
        center = new Point2();
    }

    // Angles are ordered so that startAngle <= endAngle; the radii follow their angles.
    public Sector(double r, double r2, double r3, double r4, Point2 p) {
        p.copyTo(this.center);
        // Example: `Sector(2.0, 1.0, 30, 40, p)` gives `startAngle` 1.0 with `radiusStart` 40 and
        // `endAngle` 2.0 with `radiusEnd` 30; equal angles keep their given order.
        if (r > r2) {
            this.endAngle = r;
            this.startAngle = r2;
            this.radiusEnd = r3;
            this.radiusStart = r4;
        } else {
            this.startAngle = r;
            this.endAngle = r2;
            this.radiusStart = r3;
            this.radiusEnd = r4;
        }
    }

    /**
     * Returns true only when both radii differ by at most 0.5 and both angles by at most one
     * degree; null gives false.
     */
    public boolean matches(Sector otherSector) {
        if (otherSector == null) {
            return false;
        }
        if (MathHelper.abs(radiusStart - otherSector.radiusStart) > 0.5) {
            return false;
        }
        if (MathHelper.abs(radiusEnd - otherSector.radiusEnd) > 0.5) {
            return false;
        }
        if (MathHelper.abs(startAngle - otherSector.startAngle) > 0.017453292519943295) { // 1 deg
            return false;
        }
        if (MathHelper.abs(endAngle - otherSector.endAngle) > 0.017453292519943295) { // 1 deg
            return false;
        }
        return true;
    }

    public Sector transform(ImageWarp.Homography transform) {
        PointF outerPt = GeometryUtils.offsetCandidates(radiusStart + 0.0d, startAngle, GeometryUtils.toFloatPoint(center)).start;
        PointF outerPt2 = GeometryUtils.offsetCandidates(radiusEnd + 0.0d, endAngle, GeometryUtils.toFloatPoint(center)).start;
        PointF centr = transform.transform(GeometryUtils.toFloatPoint(center)).copy();
        PointF outer1 = transform.transform(outerPt.copy()).copy();
        PointF outer2 = transform.transform(outerPt2.copy()).copy();
        LineFit line1 = new LineFit(centr.copy(), outer1.copy());
        LineFit line2 = new LineFit(centr.copy(), outer2.copy());
        float m1 = GeometryUtils.floatDistance(centr, outer1);
        float m2 = GeometryUtils.floatDistance(centr, outer2);
        // Angles and radii are measured from the mapped center to the mapped outer points, and the
        // constructor reorders them if the homography flipped their order; the center is rounded
        // to integer pixels.
        return new Sector(line1.getAngle(), line2.getAngle(), m1, m2, GeometryUtils.toIntPoint(centr));
    }

    public double averageChordLength() {
        double angle = GeometryUtils.angularDifference(this.startAngle, this.endAngle);
        // `near` is the law-of-cosines distance between the two outer points, and `far` uses +cos,
        // which is the supplementary angle; the result is (`near` + `far`) / 4. Example: radii 10
        // and 10 at a right angle give `near` = `far` ≈ 14.14 and a result ≈ 7.07.
        double near = MathHelper.sqrt((this.radiusEnd * this.radiusEnd) + (this.radiusStart * this.radiusStart) - (2.0d * this.radiusStart * this.radiusEnd * MathHelper.cos(angle)));
        double far = MathHelper.sqrt((this.radiusEnd * this.radiusEnd) + (this.radiusStart * this.radiusStart) + (2.0d * this.radiusStart * this.radiusEnd * MathHelper.cos(angle)));
        return ((near / 2.0d) + (far / 2.0d)) / 2.0d;
    }
}
