/*
 * Finishes subpaths on top of the wrapped path builder. A new moveTo first calls emit, and
 * closePath2 first closes the contour back to its start. closePath2 then finishes every tracked
 * subpath. For each one, finishing clears its primary and secondary end points and advances its
 * joint to controlPoint1 so the joint can set them again. It then ends the primary and secondary
 * item lists, either by handing those end points to the output or by appending a copied item of
 * type 2.
 */
package com.aspose.omr.fill;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.stroke.PathBuilder;
import com.aspose.omr.stroke.SubPath;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.path2.PathItem;

/**
 * Decorates a {@link PathBuilder} and emits each subpath with fill and stroke applied.
 */
public class ShapeStyler extends AbstractPathBuilder {
    /**
     * Creates a shape styler around the given builder.
     *
     * @param output the builder receiving the styled geometry
     */
    public ShapeStyler(PathBuilder output) {
        super(output);
    }

    @Override
    public void moveTo(float x, float y) {
        // emit(false) runs before the base moveTo, so it sees the state as it stood before the new
        // start point.
        emit(false);
        super.moveTo(x, y);
    }

    @Override
    public void closePath2() {
        final PointF start = state.startPoint;
        final PointF end = state.controlPoint2;
        // A closing line is added only when the last point is more than 1e-6 from the start point,
        // so an already closed contour gets no zero-length segment.
        if (!LineUtil.pointsClose(start, end, 1e-6f)) {
            lineTo2(start.getX(), start.getY());
        }

        for (SubPath sp : subPaths) {
            resetItem(sp);
        }
    }

    private void resetItem(final SubPath sp) {
        sp.primaryEnd = null;
        sp.primaryStart = null;
        sp.secondaryEnd = null;
        sp.secondaryStart = null;

        // The four end points are nulled first, so any that applyFill and applyStroke find set
        // come from this advanceJoint call.
        advanceJoint(sp, state.controlPoint1, sp.priorMargin);

        applyFill(sp);
        applyStroke(sp);
    }

    private void applyFill(final SubPath sp) {
        if (LineUtil.isValid(sp.primaryEnd)) {
            output.setPrimaryEnd(sp, sp.primaryEnd);
            output.setPrimaryStart(sp, sp.primaryStart);
            // The tolerance is zero, so the last primary item is duplicated only when the two end
            // points coincide exactly.
            if (LineUtil.pointsClose(sp.primaryEnd, sp.primaryStart, 0.0f)) {
                sp.primary.addLast(new PathItem(sp.primary.last()));
            }
        } else {
            applyDefaultFill(sp);
        }
        beginSubPath(sp);
    }

    private void applyDefaultFill(final SubPath sp) {
        // The current last item is retyped to 4 before being copied, so the list ends with a
        // type-4 item followed by a type-2 copy.
        sp.primary.last().setType(4);
        PathItem newItem = new PathItem(sp.primary.last());
        newItem.setType(2);
        sp.primary.addLast(newItem);
    }

    private void applyStroke(final SubPath sp) {
        if (LineUtil.isValid(sp.secondaryEnd)) {
            output.setSecondaryEnd(sp, sp.secondaryEnd);
            output.setSecondaryStart(sp, sp.secondaryStart);
            // The quad goes to the secondary end point with zero offsets.
            offsetQuadTo(sp, sp.secondaryEnd.getX(), sp.secondaryEnd.getY(), 0.0f, 0.0f);
        } else {
            applyDefaultStroke(sp);
        }
    }

    private void applyDefaultStroke(final SubPath sp) {
        PathItem newItem = new PathItem(sp.secondary.last());
        sp.secondary.addLast(newItem);
        sp.secondary.last().setType(2);
    }

    @Override
    protected void advanceJoint(final SubPath sp, final PointF pt, final MarginBounds bounds) {
        // An empty primary list gets its joint applied before the end is drawn.
        if (sp.primary.size() == 0) {
            applyJoint(sp, pt, bounds);
        }

        // drawEnd is told whether pt lies within 1e-6 of the state's end point.
        final boolean isSamePoint = LineUtil.nearlyEqual(state.endPoint.getX(), state.endPoint.getY(), pt.getX(), pt.getY(), 0.000001f);
        sp.joint.drawEnd(output, sp, pt, bounds, isSamePoint);
    }
}
