/*
 * Builds candidate quadrilaterals around a symbol centre from a located quad. Both fitted regions
 * follow one path: midpoints gives the four edge midpoints in right, left, bottom, top order.
 * fitExtents then measures how far dark pixels reach along each centre-to-midpoint direction, and
 * buildQuad turns those four distances into corners. Only fallbackRegion alters the distances
 * between the two steps.
 */
package com.aspose.omr.locate;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;

/**
 * Search regions around a located symbol centre, tried in turn until one decodes: the located
 * quad itself, the quad fitted to the dark pixels along its axes, and that fit made symmetric
 * about the centre.
 */
public class SearchRegions {

    /** The located quad. */
    public static QuadPoints initialRegion(ByteBitmap image, QuadDoubles location, Point2 centre, byte threshold) {
        return new QuadPoints(location);
    }

    /**
     * Each side of the quad moved to the last dark pixel (at or below the threshold) met when
     * walking from the centre along the quad's axes, up to one and a half times the located
     * distance; a side with no dark pixel stays.
     */
    public static QuadPoints alternateRegion(ByteBitmap image, QuadDoubles location, Point2 centre, byte threshold) {
        double[] extents = fitExtents(image, location, centre, threshold);
        return buildQuad(location, centre, extents);
    }

    /** The fitted quad with each axis taking the larger of its two half extents. */
    public static QuadPoints fallbackRegion(ByteBitmap image, QuadDoubles location, Point2 centre, byte threshold) {
        double[] extents = fitExtents(image, location, centre, threshold);
        // For example, extents of 12.5 on the right and 9 on the left become 12.5 on both sides;
        // top and bottom are paired the same way.
        double across = Math.max(extents[0], extents[1]);
        double down = Math.max(extents[2], extents[3]);
        return buildQuad(location, centre, new double[] {across, across, down, down});
    }

    /** Half extents towards the right, left, bottom and top edge midpoints. */
    private static double[] fitExtents(ByteBitmap image, QuadDoubles q, Point2 centre, byte threshold) {
        PointF[] mids = midpoints(q);
        double[] extents = new double[4];
        for (int i = 0; i < 4; i++) {
            double dx = mids[i].getX() - centre.getX();
            double dy = mids[i].getY() - centre.getY();
            double length = Math.hypot(dx, dy);
            // Starts at the located distance. That distance is kept when the walk finds no dark
            // pixel past the centre, or when the midpoint sits on the centre.
            extents[i] = length;
            if (length == 0) {
                continue;
            }
            double last = -1;
            // Steps one pixel at a time along the unit direction. A located distance of 10 is
            // searched up to t = 15, or until the rounded point leaves the image.
            for (double t = 0; t <= 1.5 * length; t += 1.0) {
                int x = (int) Math.round(centre.getX() + dx / length * t);
                int y = (int) Math.round(centre.getY() + dy / length * t);
                if (x < 0 || y < 0 || x >= image.width || y >= image.height) {
                    break;
                }
                if ((image.getValue(x, y) & 0xFF) <= (threshold & 0xFF)) {
                    last = t;
                }
            }
            // last > 0 ignores a dark pixel that lies only at the centre itself. Dark samples up
            // to t = 12 give an extent of 12.5, half a pixel past the last dark one.
            if (last > 0) {
                extents[i] = last + 0.5;
            }
        }
        return extents;
    }

    /** The quad whose edge midpoints lie at the given distances along the located axes. */
    private static QuadPoints buildQuad(QuadDoubles q, Point2 centre, double[] extents) {
        PointF[] mids = midpoints(q);
        double[][] axes = new double[4][];
        for (int i = 0; i < 4; i++) {
            double dx = mids[i].getX() - centre.getX();
            double dy = mids[i].getY() - centre.getY();
            double length = Math.hypot(dx, dy);
            // A midpoint on the centre gives a zero offset on that side, whatever its extent.
            axes[i] = length == 0 ? new double[] {0, 0} : new double[] {dx / length * extents[i], dy / length * extents[i]};
        }
        // right 0, left 1, bottom 2, top 3
        return new QuadPoints(corner(centre, axes[1], axes[3]), corner(centre, axes[0], axes[3]),
                corner(centre, axes[0], axes[2]), corner(centre, axes[1], axes[2]));
    }

    /**
     * Adds one side offset and one top or bottom offset to the centre and rounds to whole pixels,
     * so corners lose sub-pixel precision.
     */
    private static Point2 corner(Point2 centre, double[] a, double[] b) {
        return new Point2((int) Math.round(centre.getX() + a[0] + b[0]), (int) Math.round(centre.getY() + a[1] + b[1]));
    }

    /** Midpoints of the right, left, bottom and top edges. */
    private static PointF[] midpoints(QuadDoubles q) {
        return new PointF[] {GeometryUtils.midpoint(q.topRight, q.bottomRight), GeometryUtils.midpoint(q.topLeft, q.bottomLeft),
                GeometryUtils.midpoint(q.bottomLeft, q.bottomRight), GeometryUtils.midpoint(q.topLeft, q.topRight)};
    }
}
