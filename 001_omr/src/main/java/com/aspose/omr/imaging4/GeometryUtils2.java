/*
 * Provides stateless geometry helpers for points and rectangles: distances, degree and radian
 * conversion, midpoints and centres, bounding boxes, unions, and points on ellipses or arcs. The
 * bounding-box helpers share one pattern that widens min and max values over all points, and
 * transformedBounds reuses boundsOfPointsF after applying a transform. pointOnArc relies on the
 * private angleFromSides, which repeats the angle rule in angleAt but takes precomputed distances.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.geometry2.ImageTransform;

public class GeometryUtils2 {
    // rounds up to the next multiple of four, treating the value as an unsigned 32-bit number
    public static long alignToFourBytes(long i) {
        long result = i;
        // For i = 5, 5 % 4 is 1, so padding is 3 and the result is 8; for i = 8 the remainder is 0
        // and padding is 4.
        long padding = 4L - ((i & 0xffffffffL) % 4L & 0xffffffffL) & 0xffffffffL;
        // A padding of exactly 4 means the value was already a multiple of four, so it is returned
        // as is.
        if ((padding & 0xffffffffL) != 4L) {
            result = (result & 0xffffffffL) + (padding & 0xffffffffL) & 0xffffffffL;
        }
        return result;
    }

    public static double distance(PointF p1, PointF p2) {
        return MathHelper.sqrt(MathHelper.pow(p1.getX() - p2.getX(), 2.0) + MathHelper.pow(p1.getY() - p2.getY(), 2.0));
    }

    public static double toRadians(double degrees) {
        return degrees * (Math.PI / 180);
    }

    public static double toDegrees(double radians) {
        return radians * (180 / Math.PI);
    }

    /**
     * Taking min and max on each axis makes the result the same whichever corner is passed first.
     */
    public static RectangleF rectangleFromFloatPoints(PointF p1, PointF p2) {
        return RectangleF.fromLTRB(MathHelper.min(p1.getX(), p2.getX()),
                MathHelper.min(p1.getY(), p2.getY()),
                MathHelper.max(p1.getX(), p2.getX()),
                MathHelper.max(p1.getY(), p2.getY()));
    }

    public static IntRectangle rectangleFromIntPoints(Point2 p1, Point2 p2) {
        return IntRectangle.fromCorners(MathHelper.min(p1.getX(), p2.getX()),
                MathHelper.min(p1.getY(), p2.getY()),
                MathHelper.max(p1.getX(), p2.getX()),
                MathHelper.max(p1.getY(), p2.getY()));
    }

    /**
     * Integer division truncates toward zero, so (1,3) and (2,4) give (1,3), and negative sums
     * round toward zero as well.
     */
    public static Point2 midpoint(Point2 p1, Point2 p2) {
        return new Point2((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
    }

    public static PointF midpointF(PointF p1, PointF p2) {
        return new PointF((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
    }

    public static Point2 rectangleCenter(IntRectangle region) {
        return new Point2((region.getLeft() + region.getRight()) / 2, (region.getTop() + region.getBottom()) / 2);
    }

    public static PointF rectangleCenterF(RectangleF region) {
        return new PointF((region.getLeft() + region.getRight()) / 2, (region.getTop() + region.getBottom()) / 2);
    }

    /**
     * Averages in float precision; an empty array returns PointF.ZERO instead of dividing by zero.
     */
    public static PointF centroid(PointF[] points) {
        if (points == null)
            throw new ArgumentNullException("points");

        if (points.length > 0) {
            float sumX = 0;
            float sumY = 0;
            for (PointF p : points) {
                sumX += p.getX();
                sumY += p.getY();
            }
            sumX /= points.length;
            sumY /= points.length;
            return new PointF(sumX, sumY);
        }
        return PointF.ZERO;
    }

    public static IntRectangle boundsOfPoints(Point2[] points) {
        if (points == null)
            throw new ArgumentNullException("points");

        // An empty array returns IntRectangle.EMPTY; a single point gives a rectangle whose two
        // corners are the same point.
        if (points.length == 0) {
            return IntRectangle.EMPTY;
        }

        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (Point2 p : points) {
            if (p.getX() < minX)
                minX = p.getX();
            if (p.getX() > maxX)
                maxX = p.getX();
            if (p.getY() > maxY)
                maxY = p.getY();
            if (p.getY() < minY)
                minY = p.getY();
        }

        return IntRectangle.fromCorners(minX, minY, maxX, maxY);
    }

    /**
     * The points are passed to matrix.transform first, and the bounds are then read from the same
     * array; a null points array reaches the transform before boundsOfPointsF can check it.
     */
    public static RectangleF transformedBounds(PointF[] points, ImageTransform matrix) {
        if (matrix == null)
            throw new ArgumentNullException("matrix");

        matrix.transform(points);
        return boundsOfPointsF(points);
    }

    public static RectangleF boundsOfPointsF(PointF[] points) {
        if (points == null)
            throw new ArgumentNullException("points");

        if (points.length == 0) {
            return RectangleF.EMPTY;
        }

        float minX = Float.MAX_VALUE;
        // The lower starting bound is -Float.MAX_VALUE, because Float.MIN_VALUE is the smallest
        // positive float and would be wrong for negative coordinates.
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (PointF p : points) {
            if (p.getX() < minX)
                minX = p.getX();
            if (p.getX() > maxX)
                maxX = p.getX();
            if (p.getY() > maxY)
                maxY = p.getY();
            if (p.getY() < minY)
                minY = p.getY();
        }
        return RectangleF.fromLTRB(minX, minY, maxX, maxY);
    }

    public static RectangleF unionOfRectangles(RectangleF[] rectangles) {
        if (rectangles == null)
            throw new ArgumentNullException("rectangles");

        // Starts from a copy, so the shared EMPTY constant is never written to by the copyTo calls
        // below.
        RectangleF union = RectangleF.EMPTY.duplicate();
        for (RectangleF rect : rectangles) {
            if (!rect.isEmpty()) {
                // Empty rectangles are skipped, and the first non-empty one is copied in as it is.
                // If every rectangle is empty, or the array is empty, the result stays empty.
                if (union.isEmpty())
                    rect.copyTo(union);
                else
                    RectangleF.union(rect.duplicate(), union.duplicate()).copyTo(union);
            }
        }
        return union;
    }

    /**
     * The angle is in degrees, measured from the centre of the region. For example, region
     * (0,0,10,20) at 90 degrees gives about (5,20), because cos is nearly 0 and sin is 1 with
     * semi-axis 10.
     */
    public static PointF pointOnEllipse(RectangleF region, double relativeAngle) {
        double a = region.getWidth() / 2.0;
        double b = region.getHeight() / 2.0;
        double angle = toRadians(relativeAngle);
        return new PointF((float) (MathHelper.cos(angle) * a) + region.getLeft() + region.getWidth() / 2,
                (float) (MathHelper.sin(angle) * b) + region.getTop() + region.getHeight() / 2);
    }

    /**
     * Returns 0 when Q is to the right of P on the same row, or when P coincides with Q or with R.
     * Otherwise it returns atan of PQ's vertical offset over the length of PQ, mirrored to pi
     * minus that when Q lies left of P. For example, P(0,0) and Q(-3,4) give pi - atan(0.8), about
     * 2.466.
     */
    public static double angleAt(PointF p, PointF q, PointF r) {
        double angle = 0.0;
        boolean horiz = p.getX() < q.getX() && p.getY() == q.getY();
        if (!horiz) {
            // compute the angle of the line PQ
            double d = distance(p.copy(), q.copy());
            double d2 = distance(p.copy(), r.copy());
            if ((d > 0) && (d2 > 0)) {
                angle = MathHelper.atan((q.getY() - p.getY()) / d);
                if (q.getX() < p.getX())
                    angle = Math.PI - angle;
            }
        }
        return angle;
    }

    /**
     * The semi-axes are half of |PQ| and half of |PR|, and the centre is the midpoint of R and Q.
     * The base angle from angleFromSides is then advanced by relativeAngle, which is given in
     * degrees.
     */
    public static PointF pointOnArc(PointF p, PointF q, PointF r, double relativeAngle) {
        double dQ = distance(p.copy(), q.copy());
        double dR = distance(p.copy(), r.copy());
        double a = dQ / 2;
        double b = dR / 2;

        //angle of vector (PQ) from horizontal
        double angle = angleFromSides(p.copy(), q.copy(), dQ, dR);
        angle += toRadians(relativeAngle);

        PointF midpoint = midpointF(r.copy(), q.copy()).copy();

        return new PointF((float) (MathHelper.cos(angle) * a + midpoint.getX()),
                (float) (MathHelper.sin(angle) * b + midpoint.getY()));
    }

    /**
     * Follows the same rule as angleAt but takes the two distances already computed by pointOnArc,
     * so they are not calculated twice.
     */
    private static double angleFromSides(PointF p, PointF q, double dQ, double dR) {
        double angle = 0.0;
        boolean horiz = p.getX() < q.getX() && p.getY() == q.getY();
        if (!horiz) {
            if ((dQ > 0) && (dR > 0)) {
                angle = MathHelper.atan((q.getY() - p.getY()) / dQ);
                if (q.getX() < p.getX())
                    angle = Math.PI - angle;
            }
        }
        return angle;
    }
}
