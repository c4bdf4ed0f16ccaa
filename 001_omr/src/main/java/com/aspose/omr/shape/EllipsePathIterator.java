/*
 * Produces an ellipse outline as six path segments: a move to the right midpoint, four cubic
 * curves that each span a quarter, and a close. Control points are fractions of the bounding box
 * taken from CONTROL_POINTS, then scaled by w and h, offset by x and y, and passed through the
 * optional transform. index counts the segments, next() advances it, and isDone() turns true once
 * index exceeds 5. The float and double overloads of currentSegment compute the same points.
 */
package com.aspose.omr.shape;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.util.NoSuchElementException;

class EllipsePathIterator implements PathIterator {
    double x, y, w, h;
    AffineTransform transform;
    int index;

    /**
     * KAPPA is the usual factor for fitting a quarter circle with one cubic curve; ARC_HI = 0.5 +
     * KAPPA / 2 and ARC_LO = 0.5 - KAPPA / 2.
     */
    public static final double KAPPA = 0.5522847498307933;
    private static final double ARC_HI = 0.7761423749153966, ARC_LO = 0.22385762508460333;
    // control points of the four cubic segments, relative to the bounding box
    private static double[][] CONTROL_POINTS = {
            {1.0, ARC_HI, ARC_HI, 1.0, .5, 1.0},
            {ARC_LO, 1.0, 0.0, ARC_HI, 0.0, .5},
            {0.0, ARC_LO, ARC_LO, 0.0, .5, 0.0},
            {ARC_HI, 0.0, 1.0, ARC_LO, 1.0, .5},
    };

    EllipsePathIterator(Ellipse2D e, AffineTransform at) {
        // The bounds are copied here, so later changes to the ellipse do not move an iterator that
        // already exists.
        x = e.getX(); y = e.getY(); w = e.getWidth(); h = e.getHeight();
        transform = at;
    }
    @Override
    public int getWindingRule() {return WIND_NON_ZERO;}
    @Override
    public boolean isDone() {return index > 5;}
    @Override
    public void next() {index++;}
    @Override
    public int currentSegment(float[] coords) {
        // Asking for a segment after the close throws NoSuchElementException.
        if (isDone()) {
            throw new NoSuchElementException("ellipse iterator out of bounds");}
        if (index == 5) {
            // SEG_CLOSE writes no coordinates.
            return SEG_CLOSE;}

        if( index == 0 ) {
            // The start point is the end point of the last curve, (x + w, y + h / 2), so the
            // outline returns to where it began.
            double[] ctrlPts = CONTROL_POINTS[3];
            coords[0] = (float) (x + ctrlPts[4] * w);
            coords[1] = (float) (y + ctrlPts[5] * h);
            if (transform != null) {
                transform.transform(coords, 0, coords, 0, 1);
            }

            return SEG_MOVETO;
        }

        // Segments 1 to 4 use rows 0 to 3; row 0 runs from the right midpoint to (x + w / 2, y +
        // h).
        double[] ctrlPts = CONTROL_POINTS[index - 1];
        coords[0] = (float) (x + ctrlPts[0] * w);
        coords[1] = (float) (y + ctrlPts[1] * h);
        coords[2] = (float) (x + ctrlPts[2] * w);
        coords[3] = (float) (y + ctrlPts[3] * h);
        coords[4] = (float) (x + ctrlPts[4] * w);
        coords[5] = (float) (y + ctrlPts[5] * h);
        if (transform != null) {
            // All three points are transformed here, while the move transforms only one.
            transform.transform(coords, 0, coords, 0, 3);
        }
        return SEG_CUBICTO;
    }

    @Override
    public int currentSegment(double[] coords) {
        if (isDone()) {
            throw new NoSuchElementException("ellipse iterator out of bounds");}
        if (index == 5) {
            return SEG_CLOSE;}

        if( index == 0 ) {
            // This mirrors the float overload at double precision, with no cast to float.
            double[] ctrlPts = CONTROL_POINTS[3];
            coords[0] = (x + ctrlPts[4] * w);
            coords[1] = (y + ctrlPts[5] * h);
            if (transform != null) {
                transform.transform(coords, 0, coords, 0, 1);
            }

            return SEG_MOVETO;
        }

        // This uses the same row selection as the float overload, where index 1 reads row 0.
        double[] ctrlPts = CONTROL_POINTS[index - 1];
        coords[0] = (x + ctrlPts[0] * w);
        coords[1] = (y + ctrlPts[1] * h);
        coords[2] = (x + ctrlPts[2] * w);
        coords[3] = (y + ctrlPts[3] * h);
        coords[4] = (x + ctrlPts[4] * w);
        coords[5] = (y + ctrlPts[5] * h);
        if (transform != null) {
            transform.transform(coords, 0, coords, 0, 3);
        }
        return SEG_CUBICTO;
    }
}
