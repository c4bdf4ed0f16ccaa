/*
 * Classifies where a quad's center anchor lies relative to the quad and the image. It finds which
 * quarter of the image holds the center point and which quad edge the center's own quadrilateral
 * crosses, then records one of eight RotationPointPosition values on the quad. score returns 0
 * when a position was set and -1 when none matched, so scoring also changes the quad. The image
 * center is fixed at construction from the image size.
 */
package com.aspose.omr;

class CornerPositionScorer implements FeatureScorer {
    CornerPositionScorer(BinaryImage bounds) {
        this.bounds = bounds;
        // Only the image's width and height are read, and the center is computed once, so each
        // scorer is tied to one image size.
        this.center = new Point2D2(this.bounds.getWidth() / 2.0D, this.bounds.getHeight() / 2.0D);
    }

    @Override
    public float score(PointQuad quad) {
        return this.assignRotationPoint(quad) ? 0.0F : -1.0F;
    }

    /**
     * The eight cases are tried in a fixed order and the first match wins. Each pairs a quadrant
     * with one quad edge, so in the top-left quadrant the top edge is tried before the left edge
     * and a center crossing both gets TopLeft2. With no match, quad.position is left as it was.
     */
    private boolean assignRotationPoint(PointQuad quad) {
        Point2D2[] topEdge = new Point2D2[]{quad.topLeft.toPoint(), quad.topRight.toPoint()};
        Point2D2[] leftEdge = new Point2D2[]{quad.topLeft.toPoint(), quad.bottomLeft.toPoint()};
        Point2D2[] bottomEdge = new Point2D2[]{quad.bottomLeft.toPoint(), quad.bottomRight.toPoint()};
        Point2D2[] rightEdge = new Point2D2[]{quad.bottomRight.toPoint(), quad.topRight.toPoint()};
        if (this.isInQuadrant(quad.center.toPoint(), true, true) && this.hasEdgeIntersection(quad.center.toQuadrilateral(), topEdge)) {
            quad.position = RotationPointPosition.TopLeft2;
            return true;
        } else if (this.isInQuadrant(quad.center.toPoint(), true, false) && this.hasEdgeIntersection(quad.center.toQuadrilateral(), topEdge)) {
            quad.position = RotationPointPosition.TopRight2;
            return true;
        } else if (this.isInQuadrant(quad.center.toPoint(), true, false) && this.hasEdgeIntersection(quad.center.toQuadrilateral(), rightEdge)) {
            quad.position = RotationPointPosition.TopRight1;
            return true;
        } else if (this.isInQuadrant(quad.center.toPoint(), false, false) && this.hasEdgeIntersection(quad.center.toQuadrilateral(), rightEdge)) {
            quad.position = RotationPointPosition.BottomRight1;
            return true;
        } else if (this.isInQuadrant(quad.center.toPoint(), false, false) && this.hasEdgeIntersection(quad.center.toQuadrilateral(), bottomEdge)) {
            quad.position = RotationPointPosition.BottomRight2;
            return true;
        } else if (this.isInQuadrant(quad.center.toPoint(), false, true) && this.hasEdgeIntersection(quad.center.toQuadrilateral(), bottomEdge)) {
            quad.position = RotationPointPosition.BottomLeft2;
            return true;
        } else if (this.isInQuadrant(quad.center.toPoint(), false, true) && this.hasEdgeIntersection(quad.center.toQuadrilateral(), leftEdge)) {
            quad.position = RotationPointPosition.BottomLeft1;
            return true;
        } else if (this.isInQuadrant(quad.center.toPoint(), true, true) && this.hasEdgeIntersection(quad.center.toQuadrilateral(), leftEdge)) {
            quad.position = RotationPointPosition.TopLeft1;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Comparisons are inclusive, so a point exactly on a center line counts for both halves; in a
     * 100-wide image, x = 50 is both left and right.
     */
    private boolean isInQuadrant(Point2D2 point, boolean top, boolean left) {
        boolean vertical = false;
        boolean horizontal = false;
        if (top) {
            vertical = point.getY() <= this.center.getY();
        } else {
            vertical = point.getY() >= this.center.getY();
        }

        if (left) {
            horizontal = point.getX() <= this.center.getX();
        } else {
            horizontal = point.getX() >= this.center.getX();
        }

        return horizontal && vertical;
    }

    /**
     * Tests the shape's four sides in turn (top, left, right, bottom) against the one segment and
     * stops at the first crossing.
     */
    private boolean hasEdgeIntersection(Quadrilateral shape, Point2D2[] segment) {
        return this.segmentsIntersect(new Point2D2[]{shape.getTopLeft(), shape.getTopRight()}, segment) ? true : (this.segmentsIntersect(new Point2D2[]{shape.getTopLeft(), shape.getBottomLeft()}, segment) ? true : (this.segmentsIntersect(new Point2D2[]{shape.getTopRight(), shape.getBottomRight()}, segment) ? true : this.segmentsIntersect(new Point2D2[]{shape.getBottomLeft(), shape.getBottomRight()}, segment)));
    }

    private boolean segmentsIntersect(Point2D2[] first, Point2D2[] second) {
        return this.linesIntersect(first[0].getX(), first[0].getY(), first[1].getX(), first[1].getY(), second[0].getX(), second[0].getY(), second[1].getX(), second[1].getY());
    }

    // Parametric segment intersection: both parameters must lie within [0, 1].
    private boolean linesIntersect(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        double dx1 = x2 - x1;
        double dy1 = y2 - y1;
        double dx2 = x4 - x3;
        double dy2 = y4 - y3;
        // Parallel or collinear segments make this zero; s and t then become infinite or NaN, the
        // range checks fail and no intersection is reported.
        double denominator = -dx2 * dy1 + dx1 * dy2;
        double s = (-dy1 * (x1 - x3) + dx1 * (y1 - y3)) / denominator;
        double t = (dx2 * (y1 - y3) - dy2 * (x1 - x3)) / denominator;
        // Touching endpoints count. For (0,0)-(2,2) against (0,2)-(2,0): dx1 = 2, dy1 = 2, dx2 =
        // 2, dy2 = -2, the denominator is -8 and s = t = 0.5, so they intersect.
        if (s >= 0.0D && s <= 1.0D && t >= 0.0D && t <= 1.0D) {
            return true;
        } else {
            return false;
        }
    }

    private final BinaryImage bounds;
    private final Point2D2 center;
}
