/*
 * Strokes each subpath against a RenderState that it shares with the caller. The tangent splitter,
 * alignment, cap codes, precomputed margins and output sink all come from that state, and the
 * fillCache orientation is also written back to it. Segment calls record shapes at the subpath's
 * first and last vertices. endPath, also reached through apply, paints those shapes into either
 * the operation stream or the owner's output sink. moveTo does not clear the shapes; only endPath
 * does, so each subpath's shapes stay pending until the next endPath.
 */
package com.aspose.omr.dualmargin;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.stroke.PathEmitter;
import com.aspose.omr.stroke.PathOperations;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.pathpaint.PathPainter;

/**
 * Stroke sink for per-segment rendering and local fill.
 */
class StrokeSink implements PathSink, PathEmitter
{
    private final RenderState owner;
    /**
     * Half the pen scale; this is the distance a margin start must reach from the vertex before a
     * cap is needed.
     */
    private final float halfWidth;
    /**
     * Pen dash style; a non-zero value enables painting, and on closed paths it alone decides the
     * join test.
     */
    private final int joinFlags;
    private final PathPainter painter;
    private float startX;
    private float startY;
    private float curX;
    private float curY;
    private MarginData startShape;
    private MarginData endShape;
    /**
     * True until the first endPath, which is the only one that checks needsStartCap before
     * stroking the start.
     */
    private boolean first = true;

    /**
     * Creates a StrokeSink.
     *
     * @param owner owner
     */
    StrokeSink(RenderState owner)
    {
        this.owner = owner;
        Pen pen = owner.context.getStroke().getPen();
        this.halfWidth = pen.getScale() / 2.0f;
        this.joinFlags = pen.getDashStyle();
        // Built from the pen and the owner's alignment; if it is null, both stroke helpers do
        // nothing.
        this.painter = com.aspose.omr.stroking.PathPainterFactory.create(pen, owner.geometry);
    }

    /**
     * Moves to.
     * @param x x
     * @param y y
     */
    @Override
    public void moveTo(float x, float y)
    {
        // Shapes are kept here, so a subpath that starts without an endPath in between keeps the
        // earlier start shape.
        curX = startX = x;
        curY = startY = y;
    }

    /**
     * Line to.
     * @param x x
     * @param y y
     */
    @Override
    public void lineTo2(float x, float y)
    {
        float[] tangents = owner.splitter.tangentForLine(curX, curY, x, y);

        // The orientation is set once, by whichever sink sharing this RenderState sees a segment
        // first, and is then used for all later painting.
        if (owner.fillCache == null)
        {
            MarginBounds offset = owner.geometry.offsetAtStart(tangents[0], tangents[1]);
            owner.fillCache = offset.toCurve(curX, curY, tangents[0], tangents[1]);
        }

        if (startShape == null)
            startShape = MarginData.create(owner.geometry, startX, startY, tangents[0], tangents[1]);
        // Overwritten by each segment, so only the last vertex's shape survives to endPath.
        endShape = MarginData.create(owner.geometry, x, y, tangents[2], tangents[3]);

        curX = x;
        curY = y;
    }

    /**
     * Quad to.
     * @param ctrlX ctrlX
     * @param ctrlY ctrlY
     * @param x x
     * @param y y
     */
    @Override
    public void quadTo2(float ctrlX, float ctrlY, float x, float y)
    {
        float[] tangents = owner.splitter.tangentForQuad(curX, curY, ctrlX, ctrlY, x, y);

        if (owner.fillCache == null)
        {
            MarginBounds offset = owner.geometry.offsetAtStart(tangents[0], tangents[1]);
            owner.fillCache = offset.toCurve(curX, curY, tangents[0], tangents[1]);
        }

        if (startShape == null)
            startShape = MarginData.create(owner.geometry, startX, startY, tangents[0], tangents[1]);
        endShape = MarginData.create(owner.geometry, x, y, tangents[2], tangents[3]);

        curX = x;
        curY = y;
    }

    /**
     * Cubic to.
     * @param ctrl1X ctrl1X
     * @param ctrl1Y ctrl1Y
     * @param ctrl2X ctrl2X
     * @param ctrl2Y ctrl2Y
     * @param x x
     * @param y y
     */
    @Override
    public void curveTo2(float ctrl1X, float ctrl1Y, float ctrl2X, float ctrl2Y, float x, float y)
    {
        float[] tangents = owner.splitter.tangentForCubic(curX, curY, ctrl1X, ctrl1Y, ctrl2X, ctrl2Y, x, y);

        if (owner.fillCache == null)
        {
            MarginBounds offset = owner.geometry.offsetAtStart(tangents[0], tangents[1]);
            owner.fillCache = offset.toCurve(curX, curY, tangents[0], tangents[1]);
        }

        if (startShape == null)
            startShape = MarginData.create(owner.geometry, startX, startY, tangents[0], tangents[1]);
        endShape = MarginData.create(owner.geometry, x, y, tangents[2], tangents[3]);

        curX = x;
        curY = y;
    }

    /**
     * Close.
     */
    @Override
    public void closePath2()
    {
    }

    /**
     * Finishes operation.
     */
    @Override
    public void finish()
    {
    }

    /**
     * Close path.
     * @param stream stream
     * @param close close
     */
    @Override
    public void apply(PathOperations stream, boolean close)
    {
        endPath(stream, close);
    }

    public void endPath(PathOperations stream, boolean close)
    {
        // Only the first subpath tests for a start cap; every later subpath strokes its start
        // shape unconditionally.
        if (first)
        {
            if (needsStartCap())
                strokeStart(stream);
            first = false;
        }
        else
        {
            strokeStart(stream);
        }

        // A closed subpath draws its end only when needsEndCap agrees; an open subpath always
        // attempts it.
        if (close)
        {
            if (needsEndCap())
                strokeEnd(stream);
        }
        else
        {
            strokeEnd(stream);
        }

        // Clearing both shapes lets the first segment after the next moveTo set a fresh start
        // shape.
        startShape = null;
        endShape = null;
    }

    protected boolean needsStartCap()
    {
        return needsJoin(owner.startFlags, owner.startShape, startX, startY);
    }

    protected boolean needsEndCap()
    {
        return needsJoin(owner.endFlags, owner.endShape, curX, curY);
    }

    private boolean needsJoin(int flags, MarginData canvas, float offsetX, float offsetY)
    {
        // On closed paths only the dash style counts.
        if (owner.closed)
            return joinFlags != 0;

        // Any high-nibble cap bit forces a cap; for example, 0x20 & 0xF0 = 0x20.
        if ((flags & 0xF0) != 0)
            return true;

        if (canvas != null)
        {
            // With pen scale 4 the half width is 2, so a margin starting 2 units from the vertex
            // needs a cap, and one 1.5 units away does not.
            float distance = LineUtil.distance(canvas.start.getX(), canvas.start.getY(), offsetX, offsetY);
            return distance >= halfWidth;
        }

        return false;
    }

    protected void strokeStart(PathOperations stream)
    {
        if (painter != null && startShape != null)
            if (joinFlags != 0 || owner.startFlags == 0x10)
            {
                // When the context is not stroke-safe and the stream is open, the shape goes into
                // the operation stream; otherwise it is stroked into the owner's output sink.
                if (!owner.context.isStrokeSafe() && !stream.isClosed())
                    painter.strokeSegment(stream, startShape, owner.fillCache);
                else
                    painter.strokePath(owner.outputSink, startShape, owner.fillCache);
            }
    }

    protected void strokeEnd(PathOperations stream)
    {
        if (painter != null && endShape != null)
            if (joinFlags != 0 || owner.endFlags == 0x10)
            {
                // Same routing as strokeStart, but the end shape is filled rather than stroked.
                if (!owner.context.isStrokeSafe() && !stream.isClosed())
                    painter.fillSegment(stream, endShape, owner.fillCache);
                else
                    painter.fillPath(owner.outputSink, endShape, owner.fillCache);
            }
    }
}
