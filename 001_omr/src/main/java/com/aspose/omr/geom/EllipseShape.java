/*
 * Builds a polyline approximating an elliptical arc once, in the constructor, and answers every
 * Shape query by passing it to that path. Bounds, hit tests and path iteration therefore all see
 * the same line segments.
 */
package com.aspose.omr.geom;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * An arc of an ellipse centred at (cx, cy) with radii rx and ry, rotated by rotation radians,
 * from the angle start to the angle end (radians, in the ellipse's own frame), optionally
 * closed back to its start.
 */
public class EllipseShape implements Shape {
    private static final int STEPS_PER_TURN = 128;

    private final Path2D.Double path = new Path2D.Double();

    public EllipseShape(double cx, double cy, double rx, double ry, double rotation, double start, double end,
            boolean closed) {
        double cos = Math.cos(rotation), sin = Math.sin(rotation);
        // The number of segments follows the sweep: a full turn of 2π gives 128 segments and a
        // quarter turn gives 32. At least one is always used, so equal start and end angles still
        // give a move and a line to the same point.
        int steps = Math.max(1, (int) Math.ceil(Math.abs(end - start) / (2 * Math.PI) * STEPS_PER_TURN));
        for (int i = 0; i <= steps; i++) {
            // t goes from start to end even when end is smaller, so the sign of the sweep sets the
            // drawing direction.
            double t = start + (end - start) * i / steps;
            double ex = rx * Math.cos(t), ey = ry * Math.sin(t);
            // The point (rx cos t, ry sin t) of the unrotated ellipse is rotated by rotation and
            // then shifted to the centre.
            double x = cx + ex * cos - ey * sin, y = cy + ex * sin + ey * cos;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (closed) {
            // Closing draws a straight chord from the last point back to the first.
            path.closePath();
        }
    }

    public Rectangle getBounds() {
        return path.getBounds();
    }

    public Rectangle2D getBounds2D() {
        return path.getBounds2D();
    }

    public boolean contains(double x, double y) {
        return path.contains(x, y);
    }

    public boolean contains(Point2D p) {
        return path.contains(p);
    }

    public boolean intersects(double x, double y, double w, double h) {
        return path.intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r) {
        return path.intersects(r);
    }

    public boolean contains(double x, double y, double w, double h) {
        return path.contains(x, y, w, h);
    }

    public boolean contains(Rectangle2D r) {
        return path.contains(r);
    }

    public PathIterator getPathIterator(AffineTransform at) {
        return path.getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return path.getPathIterator(at, flatness);
    }
}
