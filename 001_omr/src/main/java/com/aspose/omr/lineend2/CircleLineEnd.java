/*
 * Limits a join corner to a radius around the state's second control point. For each side that
 * needsFirst or needsSecond selects, computeCorner meets the two offset lines. A corner farther
 * out than radius is replaced by the points where each offset line reaches the intersector's
 * outline. The resulting pair is written into the SubPath's primary or secondary start and end
 * fields. The radius comes from the pen's miter limit times half its scale, and PreferredLineEnd
 * builds on this class.
 */
package com.aspose.omr.lineend2;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.LineSegment;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.geom.Transform2D;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.stroke.PathBuilder;
import com.aspose.omr.stroke.PathState;
import com.aspose.omr.stroke.SubPath;

public class CircleLineEnd
        extends LineEndBase {
    protected float radius;
    private Transform2D intersector;

    public CircleLineEnd(Pen pen) {
        // Example: a miter limit of 4 and a scale of 2 give a radius of 4 * 1 = 4.
        this.radius = (pen.getMiterLimit() * (pen.getScale() / 2.0F));
        this.intersector = Transform2D.create(this.radius, pen.getTransform().getMatrix());
    }

    @Override
    public void drawEnd(PathBuilder path, SubPath subPath, PointF point, MarginBounds margin, boolean isClockwise) {
        drawOnCircle(path, path.getState(), subPath, point, margin, isClockwise);
    }

    private void drawOnCircle(PathBuilder path, PathState state, SubPath subPath, PointF point, MarginBounds margin, boolean isClockwise) {
        float pointX = state.endPoint.getX();
        float pointY = state.endPoint.getY();
        float endX = point.getX();
        float endY = point.getY();
        float controlX = state.controlPoint2.getX();
        float controlY = state.controlPoint2.getY();

        MarginBounds bounds = subPath.nextMargin;

        if (needsFirst(path, subPath, isClockwise)) {
            PointF[] inters = intersectCircle(controlX, controlY, pointX, pointY, endX, endY, bounds
                    .left, bounds.top, margin.left, margin.top, this.radius);
            // The SubPath fields change only when both points are valid; otherwise they keep their
            // earlier values. The first point becomes primaryEnd and the second primaryStart.
            if ((LineUtil.isValid(inters[0])) && (LineUtil.isValid(inters[1]))) {
                subPath.primaryEnd = inters[0];
                subPath.primaryStart = inters[1];
            }
        }
        if (needsSecond(path, subPath, isClockwise)) {
            PointF[] inters = intersectCircle(controlX, controlY, pointX, pointY, endX, endY, bounds
                    .right, bounds.bottom, margin.right, margin.bottom, this.radius);
            if ((LineUtil.isValid(inters[0])) && (LineUtil.isValid(inters[1]))) {
                subPath.secondaryEnd = inters[0];
                subPath.secondaryStart = inters[1];
            }
        }
    }

    /**
     * A cusp never takes the first side. Otherwise the first side is used for every multi-part
     * path, or for a single path whose start side matches the winding.
     */
    protected boolean needsFirst(PathBuilder path, SubPath subPath, boolean isClockwise) {
        if (subPath.segmenter.isCusp()) {
            return false;
        }
        return (!path.isSingle()) || (matchesSide(subPath.startSide, isClockwise));
    }

    /**
     * A cusp always takes the second side, so at a cusp only the right and bottom offsets are
     * processed.
     */
    protected boolean needsSecond(PathBuilder path, SubPath subPath, boolean isClockwise) {
        if (subPath.segmenter.isCusp()) {
            return true;
        }
        return (!path.isSingle()) || (matchesSide(subPath.endSide, isClockwise));
    }

    // Replaces a corner that lies farther than the radius by the points where the offset lines meet the circle.
    protected PointF[] intersectCircle(float controlX, float controlY, float pointX, float pointY, float endX, float endY, float offset, float offset2, float offset3, float offset4, float radius) {
        // When the corner is invalid or lies within radius, both returned entries are that same
        // corner. The distance to the corner is passed on as clipToCircle's upper limit.
        PointF corner = computeCorner(controlX, controlY, pointX, pointY, endX, endY, offset, offset2, offset3, offset4);
        PointF inter1 = corner;
        PointF inter2 = corner;
        if (LineUtil.isValid(corner)) {
            PointF center = new PointF(controlX, controlY);
            float lineDy = LineUtil.distance(center, corner);
            if (radius < lineDy) {
                inter1 = clipToCircle(center, corner, lineDy, offset, offset2);
                // If the offset line misses the outline, the point falls back to the centre plus
                // the raw offset.
                if (inter1 == null)
                    inter1 = new PointF(controlX + offset, controlY + offset2);
                inter2 = clipToCircle(center, corner, lineDy, offset3, offset4);
                if (inter2 == null)
                    inter2 = new PointF(controlX + offset3, controlY + offset4);
            }
        }
        return new PointF[]{inter1, inter2};
    }

    /**
     * Works relative to the centre, along the segment from the offset point to the corner. Of the
     * two intersections it keeps the one nearer the corner and shifts it back by the centre,
     * changing that point in place. A result beyond the limit is replaced by the corner; no
     * intersection returns null.
     */
    private PointF clipToCircle(PointF center, PointF corner, float radiusSq, float endX, float endY) {
        PointF point = new PointF(corner.getX() - center.getX(), corner.getY() - center.getY());
        PointF[] inters = this.intersector.intersect(new LineSegment(new PointF(endX, endY), point));
        if (inters != null) {
            PointF corner1 = LineUtil.distance(inters[0], point) < LineUtil.distance(inters[1], point) ? inters[0]
                    : inters[1];
            corner1.setX(corner1.getX() + center.getX());
            corner1.setY(corner1.getY() + center.getY());
            if (LineUtil.distance(center, corner1) > radiusSq)
                corner1 = corner;
            return corner1;
        }
        return null;
    }
}
