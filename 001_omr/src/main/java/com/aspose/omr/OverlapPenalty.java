/*
 * Scores a PointQuad by how far its anchors sit from the image corners, as a float that is never
 * positive, and the most negative of five terms wins. Each corner anchor is measured against its
 * own image corner, and the center anchor against whichever corner shares its quadrant, found by
 * strict comparison with the image midpoint. Distances are scaled by half the image width or
 * height, truncated to int.
 */
package com.aspose.omr;

import com.aspose.omr.bitmap.Size;

class OverlapPenalty implements FeatureScorer {

    @Override
    public float score(final PointQuad quad) {
        Size offset = new Size((int) (size.getWidth() / 2.0), (int) (size.getHeight() / 2.0));

        float minDist = Float.MAX_VALUE;
        // With both flags false this term's distances stay 0, so it contributes 0 and caps the
        // whole score at 0.
        minDist = Math.min(minDist, quadrantPenalty(quad.topLeft.getLocation(), false, false, new Point2D2(0, 0), offset));
        minDist = Math.min(minDist, quadrantPenalty(quad.topRight.getLocation(), true, false, new Point2D2(size.getWidth(), 0), offset));
        minDist = Math.min(minDist, quadrantPenalty(quad.bottomLeft.getLocation(), false, true, new Point2D2(0, size.getHeight()), offset));
        minDist = Math.min(minDist, quadrantPenalty(quad.bottomRight.getLocation(), true, true, new Point2D2(size.getWidth(), size.getHeight()), offset));
        minDist = Math.min(minDist, cornerPenalty(quad.center.getLocation(), offset));

        return minDist;
    }

    private final BinaryImage size;

    OverlapPenalty(final BinaryImage size) {
        this.size = size;
    }

    private float cornerPenalty(final Point2D2 at, final Size offset) {
        Point2D2 center = new Point2D2(size.getWidth() / 2.0, size.getHeight() / 2.0);
        boolean right = at.getX() > center.getX();
        boolean bottom = at.getY() > center.getY();

        double dx = 0;
        double dy = 0;
        if (right) dx = size.getWidth();
        if (bottom) dy = size.getHeight();

        return quadrantPenalty(at, right, bottom, new Point2D2(dx, dy), offset);
    }

    /**
     * Only the axes whose flag is set are measured, and the offset cancels in the difference, so
     * d1 is |dPt.x - pt.x| divided by half the width. In a 1000-wide image a top-right anchor at x
     * 900 gives -100/500 = -0.2.
     */
    private float quadrantPenalty(final Point2D2 pt, final boolean right, final boolean bottom, final Point2D2 dPt, final Size offset) {
        double x = 0;
        double y = 0;
        double dX = 0;
        double dY = 0;
        if (right) {
            x = pt.getX() - offset.getWidth();
            dX = dPt.getX() - offset.getWidth();
        }
        if (bottom) {
            y = pt.getY() - offset.getHeight();
            dY = dPt.getY() - offset.getHeight();
        }

        double d1 = Math.abs(dX - x);
        double d2 = Math.abs(dY - y);

        return Math.min(0.0F - (float) (d1 / offset.getWidth()), 0.0F - (float) (d2 / offset.getHeight()));
    }
}
