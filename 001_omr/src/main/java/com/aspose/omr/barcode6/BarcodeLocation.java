/*
 * Records where a barcode lies on the image: four corner points, an angle, a quadrilateral and a
 * bounding rectangle, all built from the barcode's region in one constructor. A copy constructor
 * makes new quadrilateral, rectangle and point objects. equals compares the angle and each corner
 * in order, while hashCode uses only the corners.
 */
package com.aspose.omr.barcode6;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.model.Barcode;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;

public final class BarcodeLocation {

    @Override
    public boolean equals(Object obj) {
        // A null obj fails this instanceof test, so it returns false.
        if (!(obj instanceof BarcodeLocation)) {
            return false;
        }
        BarcodeLocation other = (BarcodeLocation) obj;
        if (this.getAngle() != other.getAngle()) {
            return false;
        }
        if (this.corners.length != other.corners.length) {
            return false;
        }
        // Corners are compared in array order, so the same points in a different order are not
        // equal.
        for (int n = 0; n < this.corners.length; n++) {
            if (Point2.notEquals(Point2.fromPoint(this.corners[n]),
                    Point2.fromPoint(other.corners[n]))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 31;
        // The angle does not enter the hash. Because XOR does not depend on order, the same
        // corners in any order give the same value.
        for (int n = 0; n < this.corners.length; n++) {
            result = result ^ this.corners[n].hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        return StringHelper.format("Angle = {0}, Quadrangle = {{{1}}}",
                new Object[]{TypeUtil.doubleToString(angle),
                quadrangle.toString()});
    }

    private Quadrilateral quadrangle = new Quadrilateral();
    public Quadrilateral getQuadrangle() { return  quadrangle; }

    /**
    * Angle of rotation of barcode.
    */
            private double angle;
    public double getAngle() { return angle; }

    /**
    * Four corner points of the barcode.
    */
            private Point[] corners;
    public Point[] getCorners() { return corners; }

    /**
    * Barcode bounding rectangle, calculated from the quadrangle.
    */
            private Rectangle bounds = new Rectangle();
    public Rectangle getBounds() { return bounds; }


    BarcodeLocation(Barcode barcode) {
        // The corner array is ordered top-left, top-right, bottom-left, bottom-right. The
        // quadrilateral below takes the last two the other way round, so the two orders must not
        // be swapped.
        corners = new Point[] {
                barcode.region.topLeft.toPoint(),
                barcode.region.topRight.toPoint(),
                barcode.region.bottomLeft.toPoint(),
                barcode.region.bottomRight.toPoint()
        };

        // The angle field is filled from barcode.confidence.
        angle = barcode.confidence;
        quadrangle = new Quadrilateral(
                barcode.region.topLeft.toPoint(),
                barcode.region.topRight.toPoint(),
                barcode.region.bottomRight.toPoint(),
                barcode.region.bottomLeft.toPoint());
        // Bounds come from the quadrilateral, so this has to run after quadrangle is assigned.
        bounds = quadrangle.toRectangle();
    }

    BarcodeLocation(BarcodeLocation other) {
        quadrangle = other.quadrangle.copy();
        angle = other.angle;
        bounds = new Rectangle(other.bounds);
        // Each corner becomes a new Point. The generator returns a clone of the source array,
        // which has the needed length, and the stream fills it with those new points.
        corners = Arrays
                .stream(other.corners)
                .map(p -> new Point(p.x, p.y))
                .toArray(n -> other.corners.clone());
    }
}// BarcodeLocation
