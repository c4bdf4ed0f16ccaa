package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;

/**
 * Tuple of four points with fractional (real) coordinates, representing a quadrangle (not necessarily rectangle).
 */
public class QuadDoubles {
    /**
     * @name Corner Points
     * @{
     */
    /**
     * Left-top corner point of a quad.
     */
    public PointF topLeft = new PointF();
    /**
     * Right-top corner point of a quad.
     */
    public PointF topRight = new PointF();
    /**
     * Right-bottom corner point of a quad.
     */
    public PointF bottomRight = new PointF();
    /**
     * Left-bottom corner point of a quad.
     */
    public PointF bottomLeft = new PointF();

    //! @}

    /**
     * Select corner point of a quad by given index.
     *
     * @param index 0 for left-top, 1 for right-top, 2 for right-bottom, 3 for left-bottom.
     * @return a reference to one of the quad corners or dummy zero value.
     */
    public final PointF getCorner(int index) {
        // Indices 0..3 return the live corner, so edits made through it change this quad.
        switch (index) {
            case 0:
                return topLeft;
            case 1:
                return topRight;
            case 2:
                return bottomRight;
            case 3:
                return bottomLeft;
        }
        // Any other index gets a fresh zero point that is detached from the quad.
        return new PointF(0, 0);
    }

    /**
     * Set new value for a quad's corner with given index.
     *
     * @param index 0 corresponds to left-top, 1 to right-top, 2 to right-bottom, 3 to left-bottom.
     * @param v     new value.
     */
    public final void copyCornerTo(int index, PointF v) {
        // Indices outside 0..3 are ignored.
        switch (index) {
            case 0:
                v.copyTo(topLeft);
                break;
            case 1:
                v.copyTo(topRight);
                break;
            case 2:
                v.copyTo(bottomRight);
                break;
            case 3:
                v.copyTo(bottomLeft);
                break;
        }
    }

    /**
     * Count of corners in a quadrangle.
     *
     * @return the count of corners in a quadrangle.
     */
    public final int cornerCount() {
        // Matches the four indices accepted by getCorner and copyCornerTo.
        return 4;
    }

    /**
     * Default constructor.
     */
    public QuadDoubles() {
    }

    /**
     * Construct new quad out of an existing quad with integer coordinates.
     *
     * @param q given quad with integer coordinates.
     */
    public QuadDoubles(QuadPoints q) {
        // Integer coordinates convert exactly to float up to a magnitude of 16,777,216.
        // QuadPoints(QuadDoubles) maps non-negative ones back unchanged.
        topLeft = new PointF(q.topLeft.getX(), q.topLeft.getY());
        topRight = new PointF(q.topRight.getX(), q.topRight.getY());
        bottomRight = new PointF(q.bottomRight.getX(), q.bottomRight.getY());
        bottomLeft = new PointF(q.bottomLeft.getX(), q.bottomLeft.getY());
    }

    /**
     * Duplicate an existing quad.
     *
     * @param o given quad.
     */
    public QuadDoubles(QuadDoubles o) {
        o.topLeft.copyTo(topLeft);
        o.topRight.copyTo(topRight);
        o.bottomRight.copyTo(bottomRight);
        o.bottomLeft.copyTo(bottomLeft);
    }

    /**
     * Makes a quad out of four corner points.
     *
     * @param tl top-left corner.
     * @param tr top-right corner.
     * @param br bottom-right corner.
     * @param bl bottom-left corner.
     */
    public QuadDoubles(Point2 tl, Point2 tr, Point2 br, Point2 bl) {
        // The same conversion as the QuadPoints constructor, with the float cast written out.
        topLeft = new PointF((float) tl.getX(), (float) tl.getY());
        topRight = new PointF((float) tr.getX(), (float) tr.getY());
        bottomRight = new PointF((float) br.getX(), (float) br.getY());
        bottomLeft = new PointF((float) bl.getX(), (float) bl.getY());
    }

    /**
     * Makes a quad out of four corner points.
     *
     * @param tl top-left corner.
     * @param tr top-right corner.
     * @param br bottom-right corner.
     * @param bl bottom-left corner.
     */
    public QuadDoubles(PointF tl, PointF tr, PointF br, PointF bl) {
        // These constructors write into the default corner objects, while the others replace them.
        tl.copyTo(topLeft);
        tr.copyTo(topRight);
        br.copyTo(bottomRight);
        bl.copyTo(bottomLeft);
    }
}
