/*
 * Builds offset outlines from a stream of moveTo, lineTo2, quadTo2 and curveTo2 calls, producing a
 * primary side and a secondary side for every SubPath held by the PathBuilder. The builder's
 * PathState is shared by all calls: controlPoint2 is the current point, endPoint the last segment
 * direction, and coords and scratch are reused arrays, so segments must arrive in drawing order
 * after a moveTo. For each segment, every sub-path first gets a joint margin from resolveJoint,
 * then the subclass hook advanceJoint emits the join, then offset points or flattened offset curve
 * pieces are written. The segment's margin ends up in nextMargin and its end direction in endPoint
 * for the following segment.
 */
package com.aspose.omr.fill;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.geometry.Geometry.Orientation;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.stroke.BezierCurve;
import com.aspose.omr.stroke.PathBuilder;
import com.aspose.omr.stroke.PathState;
import com.aspose.omr.path.RootUtil;
import com.aspose.omr.stroke.SubPath;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.margin.SegmentCopy;
import com.aspose.omr.margin.SegmentData;

import java.util.List;

/**
 * Subclasses provide closePath2 and advanceJoint; usesArcJoin controls whether a straight segment
 * with no primary join first draws to the offset current point.
 */
public abstract class AbstractPathBuilder implements ShapeStyle {

    /**
     * Half of the builder's scale; flattenCurve passes it to findPointsAtDistance to choose extra
     * split points on curves.
     */
    protected final float halfWidth;
    protected final PathBuilder output;
    protected final PathState state;
    protected final List<SubPath> subPaths;

    /**
     * Keeps the state and sub-path list returned by the builder, and every later call reads and
     * writes through these references.
     */
    protected AbstractPathBuilder(PathBuilder builder) {
        halfWidth = builder.getScale() / 2.0f;
        output = builder;
        state = builder.getState();
        subPaths = builder.getSubPaths();
    }

    @Override
    public void moveTo(float x, float y) {
        state.startPoint.setX(x);
        state.startPoint.setY(y);
        state.controlPoint2.setX(x);
        state.controlPoint2.setY(y);
        state.controlPoint1.setX(1);
        state.controlPoint1.setY(0);
        state.endPoint.setX(1);
        state.endPoint.setY(0);
    }

    @Override
    public void lineTo2(float endX, float endY) {
        // A segment whose end is within 1e-6 of the current point is dropped, and state is left
        // unchanged.
        if (LineUtil.nearlyEqual(state.controlPoint2, new PointF(endX, endY), 0.000001f)) {
            return;
        }
        float dx = endX - state.controlPoint2.getX();
        float dy = endY - state.controlPoint2.getY();
        // Falls back to direction (1, 0) so the direction handed to resolveJoint is never the zero
        // vector.
        if (dx == 0 && dy == 0) {
            dx = 1.0f;
        }
        PointF direction = new PointF(dx, dy);
        for (SubPath sub : subPaths) {
            MarginBounds margin = resolveJoint(sub, direction);
            // margin.left/top serve as the x/y offset for the primary side and margin.right/bottom
            // as the offset for the secondary side.
            float innerLeft = margin.left;
            float innerTop = margin.top;
            float outerLeft = margin.right;
            float outerTop = margin.bottom;
            // Clears the join points so that anything valid afterwards was set by advanceJoint for
            // this segment.
            sub.primaryEnd = null;
            sub.primaryStart = null;
            sub.secondaryEnd = null;
            sub.secondaryStart = null;
            advanceJoint(sub, direction, margin);
            // When advanceJoint produced a primary join, it is recorded and joined to primaryStart
            // unless both points are exactly equal; the offsets are zero because the join points
            // are already offset.
            if (LineUtil.isValid(sub.primaryEnd)) {
                output.setPrimaryEnd(sub, sub.primaryEnd);
                if (!LineUtil.nearlyEqual(sub.primaryEnd, sub.primaryStart, 0f)) {
                    offsetLinePoint(sub, sub.primaryStart.getX(), sub.primaryStart.getY(), 0f, 0f);
                }
            }
            else if (usesArcJoin()) {
                offsetLinePoint(sub, state.controlPoint2.getX(), state.controlPoint2.getY(), innerLeft, innerTop);
            }
            // The primary side always ends at the segment end shifted by the primary offset.
            offsetLinePoint(sub, endX, endY, innerLeft, innerTop);
            // The secondary side follows the same pattern, falling back to the offset current
            // point whether or not arc joins are used.
            if (LineUtil.isValid(sub.secondaryEnd)) {
                output.setSecondaryEnd(sub, sub.secondaryEnd);
                if (!LineUtil.nearlyEqual(sub.secondaryEnd, sub.secondaryStart, 0f)) {
                    offsetPoint(sub, sub.secondaryStart.getX(), sub.secondaryStart.getY(), 0f, 0f);
                }
            }
            else {
                offsetPoint(sub, state.controlPoint2.getX(), state.controlPoint2.getY(), outerLeft, outerTop);
            }
            offsetPoint(sub, endX, endY, outerLeft, outerTop);
            // Stores this segment's margin for the next segment's join.
            margin.copyTo(sub.nextMargin);
        }
        // The direction is stored unnormalized, e.g. a segment from (1,1) to (4,5) stores (3,4),
        // and the current point moves to the end.
        state.endPoint.setX(dx);
        state.endPoint.setY(dy);
        state.controlPoint2.setX(endX);
        state.controlPoint2.setY(endY);
    }

    @Override
    public void quadTo2(float cpX, float cpY, float endX, float endY) {
        // Packs start, control and end into the shared coords array as indices 0..5; the end is
        // copied into locals before coords goes to flattenCurve and the segmenters.
        float[] coordinates = state.coords;
        coordinates[0] = state.controlPoint2.getX();
        coordinates[1] = state.controlPoint2.getY();
        coordinates[2] = cpX;
        coordinates[3] = cpY;
        coordinates[4] = endX;
        coordinates[5] = endY;
        float savedEndX = coordinates[4];
        float savedEndY = coordinates[5];
        float firstLegX = coordinates[2] - coordinates[0];
        float firstLegY = coordinates[3] - coordinates[1];
        float secondLegX = coordinates[4] - coordinates[2];
        float secondLegY = coordinates[5] - coordinates[3];
        // If the control point coincides with either end, both tangents fall back to the chord;
        // e.g. start (0,0), control (0,0), end (4,3) gives both legs (4,3).
        if ((firstLegX == 0 && firstLegY == 0) || (secondLegX == 0 && secondLegY == 0)) {
            firstLegX = secondLegX = coordinates[4] - coordinates[0];
            firstLegY = secondLegY = coordinates[5] - coordinates[1];
        }
        // A zero chord here means all three points are equal; lineTo2 to the current point then
        // returns at once, so nothing is emitted.
        if (firstLegX == 0 && firstLegY == 0) {
            lineTo2(coordinates[0], coordinates[1]);
            return;
        }
        // A tangent with both components below 0.1 is scaled to unit length, e.g. (0.03, 0.04)
        // becomes (0.6, 0.8); longer tangents keep their length.
        if (Math.abs(firstLegX) < 0.1f && Math.abs(firstLegY) < 0.1f) {
            float len = (float)Math.sqrt((double)(firstLegX * firstLegX + firstLegY * firstLegY));
            firstLegX /= len;
            firstLegY /= len;
        }
        if (Math.abs(secondLegX) < 0.1f && Math.abs(secondLegY) < 0.1f) {
            float len = (float)Math.sqrt((double)(secondLegX * secondLegX + secondLegY * secondLegY));
            secondLegX /= len;
            secondLegY /= len;
        }
        PointF direction = new PointF(firstLegX, firstLegY);
        // The join is built from the start tangent before any curve geometry is written.
        for (SubPath sub : subPaths) {
            MarginBounds margin = resolveJoint(sub, direction);
            advanceJoint(sub, direction, margin);
        }
        // flatLen is how many split parameters flattenCurve wrote into scratch; the flattener then
        // steps through the pieces between them.
        int flatLen = flattenCurve(state.curve, coordinates, state.scratch, 6, halfWidth);
        Object emitSegment = null;
        Object emitPrimaryQuad = null;
        int segLen = 0;
        BezierCurve.Flattener flattener = state.curve.flatten(coordinates, 6, state.scratch, flatLen);
        while (flattener.hasNext()) {
            int base = flattener.next();
            for (SubPath sub : subPaths) {
                // Each piece is offset per sub-path: controls feed the primary side and ends feed
                // the secondary side.
                SegmentCopy segCopy = sub.segmenter.offsetSegment(coordinates, base);
                float[] segCoords = segCopy.controls;
                float[] segJoints = segCopy.ends;
                // Connects the primary side to the start of this offset piece before drawing the
                // piece.
                output.lineTo(sub, segCoords[0], segCoords[1]);
                switch (segCopy.type) {
                    case LINE:
                        output.lineTo(sub, segCoords[2], segCoords[3]);
                        output.secondaryLineTo(sub, segJoints[0], segJoints[1]);
                        segLen = 4;
                        break;
                    case QUAD:
                        output.quadTo(sub, segCoords[2], segCoords[3], segCoords[4], segCoords[5]);
                        output.secondaryQuadTo(sub, segJoints[0], segJoints[1], segJoints[2], segJoints[3]);
                        segLen = 6;
                }
                // segLen selects the final end point: ends[2..3] for a LINE piece, ends[4..5] for
                // a QUAD piece.
                output.secondaryLineTo(sub, segJoints[segLen - 2], segJoints[segLen - 1]);
            }
        }
        // The next join margin comes from the end tangent, not the start tangent.
        for (SubPath sub : subPaths) {
            sub.segmenter.offsetAtStart(secondLegX, secondLegY).copyTo(sub.nextMargin);
        }
        state.endPoint.setX(secondLegX);
        state.endPoint.setY(secondLegY);
        // The current point becomes the caller's end point saved before flattening.
        state.controlPoint2.setX(savedEndX);
        state.controlPoint2.setY(savedEndY);
    }

    @Override
    public void curveTo2(float cp1X, float cp1Y, float cp2X, float cp2Y, float endX, float endY) {
        // Same flow as quadTo2, but for a cubic in coords indices 0..7 with order 8.
        float[] coordinates = state.coords;
        coordinates[0] = state.controlPoint2.getX();
        coordinates[1] = state.controlPoint2.getY();
        coordinates[2] = cp1X;
        coordinates[3] = cp1Y;
        coordinates[4] = cp2X;
        coordinates[5] = cp2Y;
        coordinates[6] = endX;
        coordinates[7] = endY;
        float savedEndX = coordinates[6];
        float savedEndY = coordinates[7];
        float firstLegX = coordinates[2] - coordinates[0];
        float firstLegY = coordinates[3] - coordinates[1];
        float secondLegX = coordinates[6] - coordinates[4];
        float secondLegY = coordinates[7] - coordinates[5];
        boolean startDegenerate = (firstLegX == 0 && firstLegY == 0);
        boolean endDegenerate = (secondLegX == 0 && secondLegY == 0);
        // If cp1 equals the start, the start tangent falls back to cp2 minus start, then to the
        // chord.
        if (startDegenerate) {
            firstLegX = coordinates[4] - coordinates[0];
            firstLegY = coordinates[5] - coordinates[1];
            if (firstLegX == 0 && firstLegY == 0) {
                firstLegX = coordinates[6] - coordinates[0];
                firstLegY = coordinates[7] - coordinates[1];
            }
        }
        // If cp2 equals the end, the end tangent falls back to end minus cp1, then to the chord.
        if (endDegenerate) {
            secondLegX = coordinates[6] - coordinates[2];
            secondLegY = coordinates[7] - coordinates[3];
            if (secondLegX == 0 && secondLegY == 0) {
                secondLegX = coordinates[6] - coordinates[0];
                secondLegY = coordinates[7] - coordinates[1];
            }
        }
        // Reached only when cp1, cp2 and end all equal the start, so lineTo2 to the current point
        // returns without output.
        if (firstLegX == 0 && firstLegY == 0) {
            lineTo2(coordinates[0], coordinates[1]);
            return;
        }
        if (Math.abs(firstLegX) < 0.1f && Math.abs(firstLegY) < 0.1f) {
            float len = (float)Math.sqrt((double)(firstLegX * firstLegX + firstLegY * firstLegY));
            firstLegX /= len;
            firstLegY /= len;
        }
        if (Math.abs(secondLegX) < 0.1f && Math.abs(secondLegY) < 0.1f) {
            float len = (float)Math.sqrt((double)(secondLegX * secondLegX + secondLegY * secondLegY));
            secondLegX /= len;
            secondLegY /= len;
        }
        PointF direction = new PointF(firstLegX, firstLegY);
        for (SubPath sub : subPaths) {
            MarginBounds margin = resolveJoint(sub, direction);
            advanceJoint(sub, direction, margin);
        }
        // With order 8, flattenCurve also splits at inflections.
        int flatLen = flattenCurve(state.curve, coordinates, state.scratch, 8, halfWidth);
        Object emitSegment = null;
        Object emitPrimaryCubic = null;
        int segLen = 0;
        BezierCurve.Flattener flattener = state.curve.flatten(coordinates, 8, state.scratch, flatLen);
        while (flattener.hasNext()) {
            int base = flattener.next();
            for (SubPath sub : subPaths) {
                SegmentData segData = sub.segmenter.offsetCurve(coordinates, base);
                float[] segCoords = segData.controls;
                float[] segJoints = segData.ends;
                output.lineTo(sub, segCoords[0], segCoords[1]);
                switch (segData.type) {
                    case LINE:
                        output.lineTo(sub, segCoords[2], segCoords[3]);
                        output.secondaryLineTo(sub, segJoints[0], segJoints[1]);
                        segLen = 4;
                        break;
                    case CURVE:
                        output.curveTo(sub, segCoords[2], segCoords[3], segCoords[4], segCoords[5], segCoords[6], segCoords[7]);
                        output.secondaryCurveTo(sub, segJoints[0], segJoints[1], segJoints[2], segJoints[3], segJoints[4], segJoints[5]);
                        segLen = 8;
                }
                // segLen selects ends[2..3] for a LINE piece or ends[6..7] for a CURVE piece.
                output.secondaryLineTo(sub, segJoints[segLen - 2], segJoints[segLen - 1]);
            }
        }
        for (SubPath sub : subPaths) {
            sub.segmenter.offsetAtStart(secondLegX, secondLegY).copyTo(sub.nextMargin);
        }
        state.endPoint.setX(secondLegX);
        state.endPoint.setY(secondLegY);
        state.controlPoint2.setX(savedEndX);
        state.controlPoint2.setY(savedEndY);
    }

    @Override
    public abstract void closePath2();

    @Override
    public void finish() {
        emit(true);
        output.finishPrimary();
    }

    protected void emit(boolean closed) {
        output.emit(closed);
    }

    /**
     * Called once per sub-path per segment, after resolveJoint and before the segment's geometry;
     * implementations may set sub.primaryStart/End and secondaryStart/End, which lineTo2 reads.
     */
    protected abstract void advanceJoint(SubPath sub, PointF direction, MarginBounds margin);

    /**
     * Starts the sub-path's primary side at the current point shifted by the primary offset, then
     * records the incoming direction in controlPoint1 and the margin in priorMargin.
     */
    protected void applyJoint(SubPath sub, PointF direction, MarginBounds margin) {
        offsetQuadTo(sub, state.controlPoint2.getX(), state.controlPoint2.getY(), margin.left, margin.top);
        direction.copyTo(state.controlPoint1);
        margin.copyTo(sub.priorMargin);
    }

    protected boolean usesArcJoin() {
        return true;
    }

    /**
     * Closed output gets a new MarginBounds. Otherwise the paint segmenter's start margin fixes
     * which side the fill lies on, and the first such side is kept in state.fillStyle. When a
     * later side flips between LEFT and RIGHT, this sub-path's end margin is used; if the
     * sub-path's segmenter is the paint segmenter, the paint margin is reused; otherwise its own
     * start margin is used.
     */
    private MarginBounds resolveJoint(SubPath sub, PointF direction) {
        MarginBounds margin = null;
        if (output.isClosed()) {
            margin = new MarginBounds();
        }
        else {
            MarginBounds paintMargin = state.paint.offsetAtStart(direction.getX(), direction.getY());
            Orientation side = paintMargin.toCurve(state.controlPoint2.getX(), state.controlPoint2.getY(), direction.getX(), direction.getY());
            if (state.fillStyle == null) {
                state.fillStyle = side;
            }
            if (state.fillStyle != side && (state.fillStyle == Orientation.LEFT || state.fillStyle == Orientation.RIGHT)
                    && (side == Orientation.LEFT || side == Orientation.RIGHT)) {
                margin = sub.segmenter.offsetAtEnd(direction.getX(), direction.getY());
            }
            else if (state.paint == sub.segmenter) {
                margin = paintMargin;
            }
            else {
                margin = sub.segmenter.offsetAtStart(direction.getX(), direction.getY());
            }
        }
        // The sides are recorded only on the first segment that reaches a sub-path.
        if (sub.startSide == null) {
            Orientation[] bounds = computeBounds(state.controlPoint2, direction, margin);
            sub.startSide = bounds[0];
            sub.endSide = bounds[1];
        }
        return margin;
    }

    /**
     * Classifies the primary corner (origin + left/top) and the secondary corner (origin +
     * right/bottom) against the line from origin along direction, returned in that order.
     */
    private Orientation[] computeBounds(PointF origin, PointF direction, MarginBounds margin) {
        float x1 = origin.getX() + margin.left;
        float y1 = origin.getY() + margin.top;
        float x2 = origin.getX() + margin.right;
        float y2 = origin.getY() + margin.bottom;
        PointF ahead = new PointF(origin.getX() + direction.getX(), origin.getY() + direction.getY());
        Orientation dir = Geometry.orientation(origin, ahead, new PointF(x1, y1));
        Orientation rev = Geometry.orientation(origin, ahead, new PointF(x2, y2));
        return new Orientation[]{dir, rev};
    }

    /**
     * Each of the three offset helpers ignores offsets on closed output, so points land on the
     * centre line; this one begins a new primary subpath with moveTo.
     */
    protected void offsetQuadTo(SubPath sub, float endX, float endY, float offsetX, float offsetY) {
        if (output.isClosed()) {
            offsetY = 0;
            offsetX = 0;
        }
        output.moveTo(sub, endX + offsetX, endY + offsetY);
    }

    /**
     * Primary-side lineTo at the offset point.
     */
    protected void offsetLinePoint(SubPath sub, float endX, float endY, float offsetX, float offsetY) {
        if (output.isClosed()) {
            offsetY = 0;
            offsetX = 0;
        }
        output.lineTo(sub, endX + offsetX, endY + offsetY);
    }

    /**
     * Secondary-side lineTo at the offset point.
     */
    protected void offsetPoint(SubPath sub, float endX, float endY, float offsetX, float offsetY) {
        if (output.isClosed()) {
            offsetY = 0;
            offsetX = 0;
        }
        output.secondaryLineTo(sub, endX + offsetX, endY + offsetY);
    }

    protected void beginSubPath(SubPath sub) {
        output.closePrimary(sub);
    }

    protected void endSubPath(SubPath sub) {
        output.closeSecondary(sub);
    }

    /**
     * Returns the count of split parameters written into outputRoots: x and y extrema, inflections
     * for cubics, and points at halfWidth distance, passed through RootUtil.clampCount with bounds
     * 0.0001 and 0.9999 and then sorted.
     */
    private static int flattenCurve(BezierCurve curve, float[] coordinates, float[] outputRoots, int order, float halfWidth) {
        float dx = coordinates[2] - coordinates[0];
        float dy = coordinates[3] - coordinates[1];
        // An axis-aligned first leg needs no rotation, so coords are loaded as given.
        if (dy == 0 || dx == 0) {
            curve.setFromArray(coordinates, order);
        }
        else {
            // Rotates the points so the first leg lies on +x; for leg (3,4), cos 0.6 and sin 0.8
            // map (3,4) to (5,0).
            float len = (float)Math.sqrt((double)(dx * dx + dy * dy));
            float cos = dx / len;
            float sin = dy / len;
            float x1 = cos * coordinates[0] + sin * coordinates[1];
            float y1 = cos * coordinates[1] - sin * coordinates[0];
            float x2 = cos * coordinates[2] + sin * coordinates[3];
            float y2 = cos * coordinates[3] - sin * coordinates[2];
            float x3 = cos * coordinates[4] + sin * coordinates[5];
            float y3 = cos * coordinates[5] - sin * coordinates[4];
            switch (order) {
                case 6:
                    curve.setQuad(x1, y1, x2, y2, x3, y3);
                    break;
                case 8:
                    float x4 = cos * coordinates[6] + sin * coordinates[7];
                    float y4 = cos * coordinates[7] - sin * coordinates[6];
                    curve.setCubic(x1, y1, x2, y2, x3, y3, x4, y4);
                    break;
            }
        }
        int count = 0;
        count += curve.xExtrema(outputRoots, count);
        count += curve.yExtrema(outputRoots, count);
        if (order == 8) {
            count += curve.inflections(outputRoots, count);
        }
        count += curve.findPointsAtDistance(outputRoots, count, halfWidth, 0.0001f);
        count = RootUtil.clampCount(outputRoots, 0, count, 0.0001f, 0.9999f);
        RootUtil.sortRoots(outputRoots, 0, count);
        return count;
    }

}
