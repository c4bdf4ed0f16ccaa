/*
 * Turns the shape in a GraphicsState into stroked outline geometry. The constructor does all the
 * work once: it returns an empty Outline if any coordinate is NaN or infinite, otherwise it splits
 * the shape into one path per subpath. Each non-empty subpath is flattened and converted by
 * PathConverter, then streamed through an optional path effect and a stroker into three
 * PathBuilders wrapped in the state's transform, which makes one OutlineSegment holding a body,
 * start-cap and end-cap shape. The pen's custom caps are replaced while each subpath is built and
 * restored afterwards through PaintState.
 */
package com.aspose.omr.path;

import com.aspose.omr.arrows.LineEndFactory;
import com.aspose.omr.arrows.PathAlignment;
import com.aspose.omr.background.InvalidEnumValueException;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.dualmargin.DualMarginRenderer;
import com.aspose.omr.effect.PathEffectFactory;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.lineend2.CircleLineEnd;
import com.aspose.omr.lineend2.LineEnd;
import com.aspose.omr.lineend2.NullLineEnd;
import com.aspose.omr.lineend2.PreferredLineEnd;
import com.aspose.omr.lineend2.ShapeLineEnd;
import com.aspose.omr.outline.Outline;
import com.aspose.omr.outline.OutlineSegment;
import com.aspose.omr.path2.PathConverter;
import com.aspose.omr.path2.PathInfo;
import com.aspose.omr.transform.TransformFactory;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShapeOutliner {
    /**
     * Shared with the caller. The pen inside its stroke is changed for the duration of each
     * buildOutline call.
     */
    private GraphicsState state;
    private final Outline outlines;

    public ShapeOutliner(GraphicsState state) {
        this.state = state;
        // The outline is computed once here, so later changes to the state are not reflected in
        // getOutlines.
        this.outlines = buildOutlines();
    }

    private Outline buildOutlines() {
        if (!isFinite(state.getShape())) {
            return new Outline();
        }

        var subpaths = splitSubpaths(GraphicsPath.fromShape((Object) state.getShape()));
        var outlines = new Outline();
        for (var subpath : subpaths) {
            // Subpaths whose path iterator has no segments are dropped and add nothing to the
            // Outline.
            if (!subpath.getPath().getPathIterator(null).isDone())
                outlines.add(buildOutline(subpath));
        }

        return outlines;
    }

    private OutlineSegment buildOutline(GraphicsPath path) {
        var pen = state.getStroke().getPen();
        // Captures the pen's custom caps before they are replaced below. The finally block
        // restores them even when stroking throws.
        var paintState = new PaintState(pen);
        boolean dashed = pen.getDashStyle() != 0;
        boolean hasClosed = path.hasClosedFigure();
        try {
            var transform = ImageTransform.fromAffine(state.getTransform());

            // When a scaling transform applies to a dashed, closed figure, the path is flattened
            // in transformed space and then mapped back with the inverse. The flattening is then
            // done at the scaled size rather than in source units. The copy keeps the state's
            // transform from being inverted.
            if (!transform.isIdentity() && transform.hasScale() && dashed && hasClosed) {
                path.transform(transform);
                path.flatten();
                var inverse = transform.copy();
                inverse.invert();
                path.transform(inverse);
            } else
                path.flatten();

            // The flagged state is passed to PathConverter. The resulting PathInfo supplies both
            // the path that is stroked and any replacement cap shapes.
            var info = flattenPath(path, state.isFlagged());

            // Custom caps from PathInfo take effect only when the pen's cap code is 255 and the
            // info provides one.
            if (pen.getStartCap() == 255 && info.getStartSide() != null) {
                pen.setCustomStartCap(info.getStartSide());
            }

            if (pen.getEndCap() == 255 && info.getEndSide() != null) {
                pen.setCustomEndCap(info.getEndSide());
            }

            var alignment = LineEndFactory.create(state.getStroke(), path);

            // The primary builder receives the body. The secondary and tertiary builders are given
            // to DualMarginRenderer, and their shapes become the start and end caps. Every builder
            // is wrapped by createSink, so the output comes out in transformed coordinates.
            PathBuilder builderPrimary = new PathBuilder();
            PathSink sinkPrimary = createSink(builderPrimary);
            PathBuilder builderSecondary = new PathBuilder();
            PathSink sinkSecondary = createSink(builderSecondary);
            PathBuilder builderTertiary = new PathBuilder();
            PathSink sinkTertiary = createSink(builderTertiary);

            // Segments flow from the effect, if any, to the stroker and then to the sinks. The
            // converted path from PathInfo is what gets emitted, not the flattened input path.
            PathSink octopus = createStroker(alignment, sinkPrimary, new DualMarginRenderer(state, path, hasClosed, info, sinkSecondary, sinkTertiary, sinkPrimary));
            octopus = wrapWithEffect(path, octopus);
            PathTraverser.emitFigure(info.getPath(), octopus);
            var result = new OutlineSegment();
            result.body = builderPrimary.getShape();
            result.startCap = builderSecondary.getShape();
            result.endCap = builderTertiary.getShape();
            return result;
        } finally {
            paintState.restore(pen);
        }
    }

    public Outline getOutlines() {
        return outlines;
    }

    /**
     * Puts a TransformFactory wrapper built from the state's transform in front of the builder.
     */
    private PathSink createSink(PathBuilder builder) {
        return TransformFactory.wrap(state.getTransform(), builder);
    }

    /**
     * A composite alignment is split into its children, and a single one is wrapped in a
     * one-element list. The same DualMarginRenderer fills two constructor slots of the stroker.
     */
    private com.aspose.omr.stroke.PathBuilder createStroker(PathAlignment alignment, PathSink sink, DualMarginRenderer dualMarginRenderer) {
        List<PathAlignment> alignments;
        if (alignment.isComposite())
            alignments = alignment.getChildren();
        else
            alignments = Collections.singletonList(alignment);
        List<LineEnd> joins = createJoins();
        return new com.aspose.omr.stroke.PathBuilder(state.getStroke(), state.isClosed(), sink, dualMarginRenderer, dualMarginRenderer, alignments, joins);
    }

    private PathSink wrapWithEffect(GraphicsPath path, PathSink sink) {
        var owner = state.getStroke().getPen();
        // When the factory returns null, the stroker sink is used directly with no effect in
        // between.
        var effect = PathEffectFactory.create(owner, path, sink);
        return effect != null ? effect : sink;
    }

    private PathInfo flattenPath(GraphicsPath path, boolean flagged) {
        return new PathConverter(state.getStroke(), flagged).convert(path);
    }

    /**
     * hw is half the pen scale. For a dashed pen, one join is made for each even-indexed pair of
     * compound-array entries, with each extent equal to that entry's distance from 0.5 times 2·hw.
     * Example: scale 4 and array [0, 0.25, 0.75, 1] give hw 2, pair 0 gives (2, 1) and pair 2
     * gives (1, 2). A trailing odd entry is ignored by the length-1 bound.
     */
    private List<LineEnd> createJoins() {
        var pen = state.getStroke().getPen();
        float hw = pen.getScale() / 2;
        if (LineEndFactory.isDashed(pen)) {
            var result = new ArrayList<LineEnd>();
            var array = pen.getCompoundArray();
            for (int i = 0; i < array.length - 1; i++) {
                if (i % 2 == 0) {
                    float lo = array[i], hi = array[i + 1];
                    result.add(createJoin(pen, Math.abs(0.5f - lo) * 2 * hw, Math.abs(0.5f - hi) * 2 * hw));
                }
            }
            return result;
        } else {
            return Arrays.asList(createJoin(pen, hw, hw));
        }
    }

    /**
     * Maps the pen's line-join code to a LineEnd: 0 gives a circle, 1 a null end, 2 a shape end
     * sized by hw and hh in the pen's transform, and 3 the preferred end. Any other code throws
     * InvalidEnumValueException.
     */
    private LineEnd createJoin(Pen owner, float hw, float hh) {
        switch (owner.getLineJoin()) {
            case 0: {
                return new CircleLineEnd(owner);
            }
            case 2: {
                var transform = owner.getTransform().toAffine();
                return new ShapeLineEnd(hw, hh, transform);
            }
            case 1: {
                return new NullLineEnd();
            }
            case 3: {
                return new PreferredLineEnd(owner);
            }
            default: {
                throw new InvalidEnumValueException("LineJoin");
            }
        }
    }

    /**
     * Splits a path at every MOVETO and CLOSE into separate GeneralPaths. A drawing segment that
     * follows a CLOSE with no MOVETO starts a new subpath at the closed figure's start point, or
     * at its own first coordinate if nothing came before. Example: M(0,0) L(1,0) Z L(2,2) gives
     * [M(0,0) L(1,0) Z] and [M(0,0) L(2,2)]. A subpath that is still open at the end is added
     * after the loop.
     */
    private GraphicsPath[] splitSubpaths(GraphicsPath sourcePath) {
        List<GraphicsPath> list = new ArrayList<>();
        float[] points = new float[6];

        GeneralPath path = null;
        PointF start = null;
        PointF last = null;

        PathIterator pathIterator = sourcePath.getPath().getPathIterator(null);

        while (!pathIterator.isDone()) {
            int segment = pathIterator.currentSegment(points);
            if (segment == PathIterator.SEG_MOVETO) {
                if (path != null) {
                    list.add(GraphicsPath.fromShape((Object) path));
                }
                path = new GeneralPath();
                path.moveTo(points[0], points[1]);
                start = new PointF(points[0], points[1]);
                last = new PointF(points[0], points[1]);
            } else if (segment == PathIterator.SEG_CLOSE) {
                if (path != null) {
                    path.closePath();
                    list.add(GraphicsPath.fromShape((Object) path));
                    // After closing, the pen position goes back to the figure's start, which is
                    // where a following segment without a MOVETO begins.
                    last = new PointF(start.getX(), start.getY());
                }
                path = null;
            } else {
                if (path == null) {
                    path = new GeneralPath();
                    if (last == null) {
                        start = new PointF(points[0], points[1]);
                        path.moveTo(points[0], points[1]);
                    } else {
                        start = new PointF(last.getX(), last.getY());
                        path.moveTo(last.getX(), last.getY());
                    }
                }
                if (segment == PathIterator.SEG_LINETO) {
                    path.lineTo(points[0], points[1]);
                    last = new PointF(points[0], points[1]);
                } else if (segment == PathIterator.SEG_QUADTO) {
                    path.quadTo(points[0], points[1], points[2], points[3]);
                    last = new PointF(points[2], points[3]);
                } else if (segment == PathIterator.SEG_CUBICTO) {
                    path.curveTo(points[0], points[1], points[2], points[3], points[4], points[5]);
                    last = new PointF(points[4], points[5]);
                }
            }
            pathIterator.next();
        }

        if (path != null) {
            list.add(GraphicsPath.fromShape((Object) path));
        }

        return list.toArray(new GraphicsPath[list.size()]);
    }


    /**
     * Checks every coordinate of every segment and returns false at the first NaN or infinity.
     * CLOSE segments have no coordinates and pass.
     */
    private boolean isFinite(Shape shape) {
        float[] cs = new float[6];
        java.awt.geom.PathIterator it = shape.getPathIterator(null);
        while (!it.isDone()) {
            switch (it.currentSegment(cs)) {
                case java.awt.geom.PathIterator.SEG_MOVETO:
                case java.awt.geom.PathIterator.SEG_LINETO:
                    if (!isFiniteValue(cs[0]) || !isFiniteValue(cs[1]))
                        return false;
                    break;
                case java.awt.geom.PathIterator.SEG_QUADTO:
                    if (!isFiniteValue(cs[2]) || !isFiniteValue(cs[3]))
                        return false;
                    if (!isFiniteValue(cs[0]) || !isFiniteValue(cs[1]))
                        return false;
                    break;
                case java.awt.geom.PathIterator.SEG_CUBICTO:
                    if (!isFiniteValue(cs[4]) || !isFiniteValue(cs[5]))
                        return false;
                    if (!isFiniteValue(cs[2]) || !isFiniteValue(cs[3]))
                        return false;
                    if (!isFiniteValue(cs[0]) || !isFiniteValue(cs[1]))
                        return false;
                    break;
            }
            it.next();
        }
        return true;
    }

    private boolean isFiniteValue(float num) {
        return !Float.isNaN(num) && !Float.isInfinite(num);
    }
}
