/*
 * Compares doubles with a small tolerance and turns rectangular shapes into plain
 * Rectangle2D.Double values so callers can treat them as boxes.
 */
package com.aspose.omr.drawing;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * Small helpers for shapes and coordinates.
 */
public final class DrawingHelper {
    private static final double EPSILON = 1e-6;

    private DrawingHelper() {
    }

    /**
     * 0 when a and b differ by less than 1e-6, otherwise -1 or 1 as a is smaller or larger.
     */
    public static int compare(double a, double b) {
        // For example compare(1.0, 1.0000005) is 0, while compare(1.0, 1.00001) is -1.
        if (Math.abs(a - b) < EPSILON) {
            return 0;
        }
        return a < b ? -1 : 1;
    }

    /**
     * A rectangular shape as a Rectangle2D.Double of its bounds; any other shape as it is.
     */
    public static Shape normalize(Shape shape) {
        if (shape instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) shape;
            // Even a Rectangle2D input comes back as a new Rectangle2D.Double.
            return new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }
        Area area = shape instanceof Area ? (Area) shape : new Area(shape);
        // Other shapes go through an Area to test whether they are rectangular; when they are not,
        // the shape given is returned rather than the Area.
        if (area.isRectangular()) {
            Rectangle2D r = area.getBounds2D();
            return new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }
        return shape;
    }
}
