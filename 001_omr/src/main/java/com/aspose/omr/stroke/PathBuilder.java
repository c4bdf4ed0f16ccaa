/*
 * Receives path commands as a PathSink, copies each one unchanged to the secondary sink, and hands
 * it to the one of three handlers chosen by the previous command. The handlers get this builder
 * and call back its PathOperations methods. Those methods append items to the primary and
 * secondary Path of a SubPath, and there is one SubPath per pair of paint and line end. emit then
 * lets the painter act, writes each SubPath's primary figure to the primary sink, adds its
 * secondary items there only for open paths, and clears both lists.
 */
package com.aspose.omr.stroke;

import com.aspose.omr.arrows.LineEndFactory;
import com.aspose.omr.arrows.PathAlignment;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.fill.MinimalPathBuilder;
import com.aspose.omr.fill.ShapeStyle;
import com.aspose.omr.fill.ShapeStyler;
import com.aspose.omr.fill.SimplePathBuilder;
import com.aspose.omr.lineend2.LineEnd;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.path.PathTraverser;
import com.aspose.omr.path.StrokeInfo;
import com.aspose.omr.path2.Path;
import com.aspose.omr.path2.PathItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PathBuilder implements PathSink, PathOperations
{
    private final Pen pen;
    private final float scale;
    private final boolean closed;
    private final PathSink primarySink;
    private final PathSink secondarySink;
    private final PathEmitter painter;
    private final PathState state;
    private final List<SubPath> subPaths;
    private final boolean single;
    /**
     * This is the handler for the next command: a move switches it to curveHandler, a segment to
     * closeHandler, and close or finish back to lineHandler.
     */
    private ShapeStyle current;
    private final MinimalPathBuilder lineHandler;
    private final SimplePathBuilder curveHandler;
    private final ShapeStyler closeHandler;
    
    public PathBuilder(final StrokeInfo path, final boolean closed, final PathSink primarySink, final PathSink secondarySink, final PathEmitter painter, final List<PathAlignment> paints, final List<LineEnd> lineEnds) {
        super();
        this.pen = path.getPen();
        this.scale = path.getPen().getScale();
        this.closed = closed;
        this.primarySink = primarySink;
        this.secondarySink = secondarySink;
        this.painter = painter;
        this.state = new PathState();
        this.subPaths = new ArrayList<SubPath>(paints.size());
        // paints and lineEnds are parallel lists; entry i of each becomes SubPath i.
        assert paints.size() == lineEnds.size();
        for (int i = 0; i < paints.size(); ++i) {
            final PathAlignment paint = paints.get(i);
            final LineEnd lineEnd = lineEnds.get(i);
            this.subPaths.add(new SubPath(paint, lineEnd));
        }
        // With exactly one paint the state shares that paint; with zero or several, a separate
        // normal alignment is made from the stroke info. With zero paints subPaths is empty, so
        // the shortcuts that use sub-path 0 would throw IndexOutOfBoundsException.
        this.single = (this.subPaths.size() == 1);
        if (this.single) {
            this.state.paint = paints.get(0);
        }
        else {
            this.state.paint = LineEndFactory.createNormal(path);
        }
        this.lineHandler = new MinimalPathBuilder(this);
        this.curveHandler = new SimplePathBuilder(this);
        this.closeHandler = new ShapeStyler(this);
        this.current = this.lineHandler;
    }
    
    @Override
    public void moveTo(final float x, final float y) {
        // The handler runs before the switch, so each command goes to the handler picked by the
        // one before it; a second moveTo therefore reaches curveHandler.
        this.current.moveTo(x, y);
        this.current = this.curveHandler;
        this.secondarySink.moveTo(x, y);
    }
    
    @Override
    public void lineTo2(final float x, final float y) {
        this.current.lineTo2(x, y);
        // After a line, quad or curve, the next command goes to closeHandler, even when it is
        // another segment.
        this.current = this.closeHandler;
        this.secondarySink.lineTo2(x, y);
    }
    
    @Override
    public void quadTo2(final float cx, final float cy, final float x, final float y) {
        this.current.quadTo2(cx, cy, x, y);
        this.current = this.closeHandler;
        this.secondarySink.quadTo2(cx, cy, x, y);
    }
    
    @Override
    public void curveTo2(final float c1x, final float c1y, final float c2x, final float c2y, final float x, final float y) {
        this.current.curveTo2(c1x, c1y, c2x, c2y, x, y);
        this.current = this.closeHandler;
        this.secondarySink.curveTo2(c1x, c1y, c2x, c2y, x, y);
    }
    
    @Override
    public void closePath2() {
        this.current.closePath2();
        // Closing resets to lineHandler, so the next move is handled the same way as the first
        // one.
        this.current = this.lineHandler;
        this.secondarySink.closePath2();
    }
    
    @Override
    public void finish() {
        this.current.finish();
        this.current = this.lineHandler;
        // The current handler finishes first, the handler then resets, and the secondary sink
        // finishes last. The primary sink is finished only through finishPrimary.
        this.secondarySink.finish();
    }
    
    public Pen getPen() {
        return this.pen;
    }
    
    public float getScale() {
        return this.scale;
    }
    
    public boolean isSingle() {
        return this.single;
    }
    
    public boolean isClosed() {
        return this.closed;
    }
    
    public PathSink getPrimarySink() {
        return this.primarySink;
    }
    
    public PathState getState() {
        return this.state;
    }
    
    /**
     * Returns the live list, so callers see and change the same SubPath objects that emit later
     * writes.
     */
    public List<SubPath> getSubPaths() {
        return this.subPaths;
    }
    
    public void setPrimaryStart(final SubPath path, final PointF p) {
        this.startAt(path.primary, p);
    }
    
    public void setSecondaryStart(final SubPath path, final PointF p) {
        this.startAt(path.secondary, p);
    }
    
    public void setPrimaryEnd(final SubPath path, final PointF p) {
        this.endAt(path.primary, p);
    }
    
    public void setSecondaryEnd(final SubPath path, final PointF p) {
        this.endAt(path.secondary, p);
    }
    
    /**
     * Replaces the point of the first item; an empty path is left unchanged.
     */
    private void startAt(final Path path, final PointF p) {
        final Iterator<PathItem> itor = path.iterator();
        if (itor.hasNext()) {
            itor.next().setPoint(p);
        }
    }
    
    /**
     * Walks from the end and replaces the end point of the last item; an empty path is left
     * unchanged.
     */
    private void endAt(final Path path, final PointF p) {
        final Iterator<PathItem> itor = path.reverseIterator();
        if (itor.hasNext()) {
            itor.next().setEndPoint(p);
        }
    }
    
    @Override
    public boolean isQuadStart() {
        return this.isQuadStart(this.subPaths.get(0));
    }
    
    @Override
    public boolean isQuadStart(final SubPath paint) {
        // True only when the primary list is non-empty and its first item reports type 2.
        return paint.primary.size() > 0 && paint.primary.first().getType() == 2;
    }
    
    @Override
    public void moveTo(final SubPath path, final float x, final float y) {
        path.primary.addLast(PathItem.move(x, y));
    }
    
    @Override
    public void lineTo(final float x, final float y) {
        this.lineTo(this.subPaths.get(0), x, y);
    }
    
    @Override
    public void lineTo(final SubPath path, final float x, final float y) {
        path.primary.addLast(PathItem.line(x, y));
    }
    
    /**
     * The flag picks the list: true appends to secondary and false to primary. The quad and curve
     * variants below route the same way.
     */
    @Override
    public void lineTo(final SubPath path, final float x, final float y, final boolean secondary) {
        if (secondary) {
            this.secondaryLineTo(path, x, y);
        }
        else {
            this.lineTo(path, x, y);
        }
    }
    
    @Override
    public void secondaryLineTo(final SubPath path, final float x, final float y) {
        path.secondary.addLast(PathItem.line(x, y));
    }
    
    @Override
    public void prependSecondaryLine(final float x, final float y) {
        this.prependSecondaryLine(this.subPaths.get(0), x, y);
    }
    
    @Override
    public void prependSecondaryLine(final SubPath path, final float x, final float y) {
        // Adds at the front, so repeated prepends end up in reverse call order: prepending A and
        // then B gives B, A.
        path.secondary.addFirst(PathItem.line(x, y));
    }
    
    @Override
    public void quadTo(final SubPath path, final float cx, final float cy, final float x, final float y) {
        path.primary.addLast(PathItem.quad(cx, cy, x, y));
    }
    
    @Override
    public void quadTo(final SubPath path, final float cx, final float cy, final float x, final float y, final boolean secondary) {
        if (secondary) {
            this.secondaryQuadTo(path, cx, cy, x, y);
        }
        else {
            this.quadTo(path, cx, cy, x, y);
        }
    }
    
    @Override
    public void secondaryQuadTo(final SubPath path, final float cx, final float cy, final float x, final float y) {
        path.secondary.addLast(PathItem.quad(cx, cy, x, y));
    }
    
    @Override
    public void curveTo(final float c1x, final float c1y, final float c2x, final float c2y, final float x, final float y) {
        this.curveTo(this.subPaths.get(0), c1x, c1y, c2x, c2y, x, y);
    }
    
    @Override
    public void curveTo(final SubPath path, final float c1x, final float c1y, final float c2x, final float c2y, final float x, final float y) {
        path.primary.addLast(PathItem.curve(c1x, c1y, c2x, c2y, x, y));
    }
    
    @Override
    public void curveTo(final SubPath path, final float c1x, final float c1y, final float c2x, final float c2y, final float x, final float y, final boolean secondary) {
        if (secondary) {
            this.secondaryCurveTo(path, c1x, c1y, c2x, c2y, x, y);
        }
        else {
            this.curveTo(path, c1x, c1y, c2x, c2y, x, y);
        }
    }
    
    @Override
    public void curveTo(final SubPath path, final float px, final float py, final float c1x, final float c1y, final float c2x, final float c2y, final float x, final float y, final boolean secondary) {
        if (secondary) {
            this.secondaryCurveTo(path, c1x, c1y, c2x, c2y, x, y);
        }
        else {
            this.curveTo(path, c1x, c1y, c2x, c2y, x, y);
        }
    }
    
    @Override
    public void secondaryCurveTo(final SubPath path, final float c1x, final float c1y, final float c2x, final float c2y, final float x, final float y) {
        path.secondary.addLast(PathItem.curve(c1x, c1y, c2x, c2y, x, y));
    }
    
    @Override
    public void prependSecondaryCurve(final float c1x, final float c1y, final float c2x, final float c2y, final float x, final float y) {
        this.prependSecondaryCurve(this.subPaths.get(0), c1x, c1y, c2x, c2y, x, y);
    }
    
    @Override
    public void prependSecondaryCurve(final SubPath path, final float c1x, final float c1y, final float c2x, final float c2y, final float x, final float y) {
        path.secondary.addFirst(PathItem.curve(c1x, c1y, c2x, c2y, x, y));
    }
    
    @Override
    public void closePrimary(final SubPath path) {
        path.primary.addLast(PathItem.close());
    }
    
    @Override
    public void closeSecondary(final SubPath path) {
        path.secondary.addLast(PathItem.close());
    }
    
    @Override
    public void finishPrimary() {
        // Finishes only the primary sink; the secondary sink is finished by finish().
        this.primarySink.finish();
    }
    
    /**
     * Sub-paths are emitted in constructor order, and primaryIsFill goes only to the painter.
     */
    public void emit(final boolean primaryIsFill) {
        // The painter runs first and receives this builder, so anything it adds through the path
        // operations is part of what the loop below writes.
        this.painter.apply(this, primaryIsFill);
        for (final SubPath paint : this.subPaths) {
            this.emitPrimary(paint);
            this.emitSecondary(paint);
            // For an open path, each sub-path is closed on the primary sink after its clip items;
            // for a closed path no closePath2 is sent here.
            this.finishFill();
        }
    }
    
    private void emitPrimary(final SubPath paint) {
        PathTraverser.emitFigure(paint.primary, this.primarySink);
        // The list is cleared after writing, so a second emit does not resend earlier items.
        paint.primary.clear();
    }
    
    private void emitSecondary(final SubPath paint) {
        // For a closed path the secondary items are never written, only cleared.
        if (!this.closed) {
            PathTraverser.emitClip(paint.secondary, this.primarySink);
        }
        paint.secondary.clear();
    }
    
    private void finishFill() {
        if (!this.closed) {
            this.primarySink.closePath2();
        }
    }
}
