/*
 * Stores a zone's corners through QuadPoints and derives two kinds of size from them. getWidth and
 * getHeight measure only along the top-left corner's axes. The target sizes take the longer of
 * each pair of opposite edges, so a skewed zone is not shrunk when it is rectified.
 */
package com.aspose.omr.zones;

import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;

/**
 * A zone's four corners, given top-left, top-right, bottom-left, bottom-right, with the sizes a
 * rectified copy of the zone takes.
 */
public class Quad extends QuadPoints {

    public Quad() {
    }

    public Quad(Quad other) {
        super(other);
    }

    public Quad(Point2 topLeft, Point2 topRight, Point2 bottomLeft, Point2 bottomRight) {
        // The arguments are handed on in the order QuadPoints takes them, with bottom-right before
        // bottom-left.
        super(topLeft, topRight, bottomRight, bottomLeft);
    }

    /** Horizontal distance from the top-left to the top-right corner. */
    public int getWidth() {
        // Uses only x coordinates, so a tilt of the top edge does not change the result. It is
        // negative when the right corner lies left of the left one.
        return topRight.getX() - topLeft.getX();
    }

    /** Vertical distance from the top-left to the bottom-left corner. */
    public int getHeight() {
        return bottomLeft.getY() - topLeft.getY();
    }

    /** The longer of the top and bottom edges, rounded. */
    public int getTargetWidth() {
        // Example: a top edge from (0,0) to (3,4) has length 5 and a bottom edge from (0,10) to
        // (6,18) has length 10, so the target width is 10.
        return (int) Math.round(Math.max(length(topLeft, topRight), length(bottomLeft, bottomRight)));
    }

    /** The longer of the left and right edges, rounded. */
    public int getTargetHeight() {
        return (int) Math.round(Math.max(length(topLeft, bottomLeft), length(topRight, bottomRight)));
    }

    private static double length(Point2 a, Point2 b) {
        return Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
    }
}
