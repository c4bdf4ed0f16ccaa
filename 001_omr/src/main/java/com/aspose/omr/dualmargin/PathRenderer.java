/*
 * Turns a stroked path, fed in through the PathSink calls, into line-end decorations and
 * per-subpath vertex pieces. The constructor reads the pen's start and end cap codes and its dash
 * style. It also precomputes a start margin and an end margin, either from explicit points in the
 * PathInfo or by running margin sinks over a path. Each segment call records tangent-based shapes
 * at the current subpath's first and last vertices. The next moveTo, or finish for the last
 * subpath, paints those pending shapes to the output sink, while strokeStart and strokeEnd draw
 * cap decorations into the separate start and end sinks.
 */
package com.aspose.omr.dualmargin;

import com.aspose.omr.arrows.PathAlignment;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.path2.Path;
import com.aspose.omr.path2.PathBuilder;
import com.aspose.omr.path2.PathInfo;
import com.aspose.omr.lineend.LineEndFactory;
import com.aspose.omr.lineend.LineEndPainter;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.margin.MarginPathSink;
import com.aspose.omr.margin.NegatedMarginPathSink;
import com.aspose.omr.margin.TangentCalculator;
import com.aspose.omr.path.GraphicsState;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.pathpaint.PathPainter;

/**
 * Path renderer for line-end decoration drawing.
 *
 */
public class PathRenderer implements PathSink
{
    private final GraphicsState source;
    private final PathAlignment geometry;
    private final PathPainter painter;
    /**
     * Pen start cap code; the cap and paint tests check both its high nibble (mask 0xF0) and the
     * exact value 0x10.
     */
    private final int startFlags;
    private final int endFlags;
    /**
     * Pen dash style; a non-zero value enables vertex painting, and on closed paths it alone
     * decides needsJoin.
     */
    private final int dashCount;
    private final boolean closed;
    private final PathSink startTarget;
    private final PathSink endTarget;
    private final PathSink outputSink;
    /**
     * Precomputed margin for the path start, compared with the subpath start by the cap and join
     * tests; may be null.
     */
    private final MarginData startStroke;
    private final MarginData endStroke;
    private final TangentCalculator splitter = new TangentCalculator();
    /**
     * Shape at the current subpath's first vertex; set by the first segment after a moveTo and
     * cleared once the subpath is painted.
     */
    private MarginData startShape;
    /**
     * Shape at the latest segment's end vertex; every segment overwrites it, so only the subpath's
     * last vertex gets painted.
     */
    private MarginData endShape;
    private float startX;
    private float startY;
    private float curX;
    private float curY;
    /**
     * Counts beginSegment calls, so zero means no moveTo has run yet; the start cap is only tested
     * while it is zero.
     */
    private int segmentIndex = 0;
    /**
     * Cached vertex direction from first segment.
     */
    public Geometry.Orientation fillCache = null;

    /**
     * Creates a PathRenderer.
     *
     * @param context state
     * @param geometryPath geometryPath
     * @param closed closed
     * @param tangents tangents
     * @param start start sink
     * @param end end sink
     * @param output output sink
     */
    public PathRenderer(GraphicsState context, GraphicsPath geometryPath, boolean closed, PathInfo tangents, PathSink start, PathSink end, PathSink output)
    {
        this.source = context;
        Pen pen = context.getStroke().getPen();
        this.startFlags = pen.getStartCap();
        this.endFlags = pen.getEndCap();
        this.dashCount = context.getStroke().getPen().getDashStyle();
        this.closed = closed;
        this.startTarget = start;
        this.endTarget = end;
        this.outputSink = output;

        // A path with zero or one entries carries no direction, so the margins are computed from a
        // path built from the geometry instead.
        Path cache = tangents.getPath();
        if (cache.size() <= 1)
            cache = PathBuilder.build(geometryPath);

        PathAlignment startAlign = com.aspose.omr.arrows.LineEndFactory.createStart(context.getStroke(), geometryPath);
        // Explicit points in the PathInfo take precedence over walking the path to derive the
        // start margin.
        if (tangents.getEndPoint() != null)
            this.startStroke = MarginData.create(startAlign, tangents.getStartPoint(), tangents.getEndPoint());
        else
            this.startStroke = createStartShape(startAlign, cache);

        PathAlignment endAlign = com.aspose.omr.arrows.LineEndFactory.createEnd(context.getStroke(), geometryPath);
        // The end margin uses the mid and aux points when an aux point exists; otherwise it is
        // derived by walking the path.
        if (tangents.getAuxPoint() != null)
            this.endStroke = MarginData.create(endAlign, tangents.getMidPoint(), tangents.getAuxPoint());
        else
            this.endStroke = createEndShape(endAlign, cache);

        this.geometry = com.aspose.omr.arrows.LineEndFactory.create(context.getStroke(), geometryPath);
        // The painter is built from the same pen and alignment as the shapes; both paint helpers
        // do nothing if it is null.
        this.painter = com.aspose.omr.stroking.PathPainterFactory.create(pen, geometry);
    }

    /**
     * Moves to.
     * @param x x
     * @param y y
     */
    @Override
    public void moveTo(float x, float y)
    {
        // This must run before startX/startY are overwritten, because it paints and tests the
        // previous subpath. On the first call they are set first, so the cap test compares against
        // the real start.
        if (segmentIndex == 0)
        {
            startX = x;
            startY = y;
        }
        beginSegment();

        curX = startX = x;
        curY = startY = y;

        startShape = null;
        endShape = null;
    }

    /**
     * Line to.
     * @param x x
     * @param y y
     */
    @Override
    public void lineTo2(float x, float y)
    {
        if (LineUtil.nearlyEqual(curX, curY, x, y, 0.000001f))
        {
        }

        // Elements 0 and 1 are used as the direction at the segment start, and elements 2 and 3 as
        // the direction at its end.
        float[] tangents = splitter.tangentForLine(curX, curY, x, y);

        // fillCache is filled once, from the first segment of the whole path, and moveTo never
        // resets it, so every later shape is painted with that first orientation.
        if (fillCache == null)
        {
            MarginBounds offset = geometry.offsetAtStart(tangents[0], tangents[1]);
            fillCache = offset.toCurve(curX, curY, tangents[0], tangents[1]);
        }

        // Only the first segment after a moveTo sets the start shape; later segments in the same
        // subpath leave it alone.
        if (startShape == null)
            startShape = MarginData.create(geometry, startX, startY, tangents[0], tangents[1]);
        // After lineTo2(10,0) and then lineTo2(10,10), the end shape sits at (10,10) and uses the
        // second segment's end tangent.
        endShape = MarginData.create(geometry, x, y, tangents[2], tangents[3]);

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
        // Same bookkeeping as lineTo2, with tangents taken from the quadratic curve.
        float[] tangents = splitter.tangentForQuad(curX, curY, ctrlX, ctrlY, x, y);

        if (fillCache == null)
        {
            MarginBounds offset = geometry.offsetAtStart(tangents[0], tangents[1]);
            fillCache = offset.toCurve(curX, curY, tangents[0], tangents[1]);
        }

        if (startShape == null)
            startShape = MarginData.create(geometry, startX, startY, tangents[0], tangents[1]);
        endShape = MarginData.create(geometry, x, y, tangents[2], tangents[3]);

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
        // Same bookkeeping as lineTo2, with tangents taken from the cubic curve.
        float[] tangents = splitter.tangentForCubic(curX, curY, ctrl1X, ctrl1Y, ctrl2X, ctrl2Y, x, y);

        if (fillCache == null)
        {
            MarginBounds offset = geometry.offsetAtStart(tangents[0], tangents[1]);
            fillCache = offset.toCurve(curX, curY, tangents[0], tangents[1]);
        }

        if (startShape == null)
            startShape = MarginData.create(geometry, startX, startY, tangents[0], tangents[1]);
        endShape = MarginData.create(geometry, x, y, tangents[2], tangents[3]);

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
        // The final subpath's shapes are painted here, since no later moveTo will paint them.
        paintStart();
        paintEnd();

        // segmentIndex is still zero only if moveTo was never called, so in that case the start
        // cap is tested here instead.
        if (segmentIndex == 0 && needsStartCap())
            strokeStart();

        // The end cap is tested against curX/curY, the last point reached.
        if (needsEndCap())
            strokeEnd();
    }

    /**
     * Begin segment.
     */
    public void beginSegment()
    {
        // From the first moveTo no segment has run yet, so the shapes are null and only the start
        // cap decoration can draw.
        if (segmentIndex == 0)
        {
            if (needsStartCap())
                strokeStart();

            if (needsStartJoin())
                paintStart();

            paintEnd();
        }
        else
        {
            // Later subpaths paint the previous subpath's start and end without the cap or join
            // tests.
            paintStart();
            paintEnd();
        }

        // The shapes are cleared so that the next subpath cannot repaint this subpath's vertices.
        startShape = null;
        endShape = null;
        segmentIndex++;
    }

    private boolean needsStartCap()
    {
        // Any bit in the high nibble forces a cap: 0x10 and 0x20 pass, while 0x03 masks to 0 and
        // falls through.
        if ((startFlags & 0xF0) != 0)
            return true;
        // This is exact float equality, so a margin starting precisely at the subpath start also
        // calls for a cap.
        if (startStroke != null && startStroke.start.getX() == startX && startStroke.start.getY() == startY)
            return true;
        return false;
    }

    private boolean needsEndCap()
    {
        if ((endFlags & 0xF0) != 0)
            return true;
        // Same test for the end, against the last point reached.
        if (endStroke != null && endStroke.start.getX() == curX && endStroke.start.getY() == curY)
            return true;
        return false;
    }

    private boolean needsStartJoin()
    {
        return needsJoin(startFlags, startStroke, startX, startY);
    }

    private boolean needsEndJoin()
    {
        return needsJoin(endFlags, endStroke, curX, curY);
    }

    private boolean needsJoin(int flags, MarginData canvas, float offsetX, float offsetY)
    {
        // On closed paths the cap codes and margins are ignored, and only the dash style decides.
        if (closed)
            return dashCount != 0;

        // Open paths need a join for cap code 0x10 exactly, or when the margin starts away from
        // the given point; a null margin with any other code gives false.
        return flags == 0x10
                || canvas != null && (canvas.start.getX() != offsetX || canvas.start.getY() != offsetY);
    }

    private void strokeStart()
    {
        // The decoration painter comes from the graphics state with the start flag set; nothing is
        // drawn if it or the start margin is null.
        LineEndPainter endRenderer = LineEndFactory.createLineEnd(source, closed, true);
        if (endRenderer != null && startStroke != null)
            endRenderer.drawStart(startTarget, startStroke, fillCache);
    }

    private void strokeEnd()
    {
        LineEndPainter endRenderer = LineEndFactory.createLineEnd(source, closed, false);
        if (endRenderer != null && endStroke != null)
            endRenderer.drawEnd(endTarget, endStroke, fillCache);
    }

    private void paintStart()
    {
        // Start shapes are stroked while end shapes are filled; both need a non-zero dash style or
        // the exact cap code 0x10.
        if (painter != null && startShape != null)
            if (dashCount != 0 || startFlags == 0x10)
                painter.strokePath(outputSink, startShape, fillCache);
    }

    private void paintEnd()
    {
        if (painter != null && endShape != null)
            if (dashCount != 0 || endFlags == 0x10)
                painter.fillPath(outputSink, endShape, fillCache);
    }

    private MarginData createStartShape(PathAlignment alignment, Path points)
    {
        // The start margin is computed by walking the points with a margin sink bound to the start
        // alignment.
        MarginPathSink renderer = new MarginPathSink(alignment);
        return renderer.computeMargin(points);
    }

    private MarginData createEndShape(PathAlignment alignment, Path points)
    {
        // The end margin is computed the same way, but with the negated margin sink and the end
        // alignment.
        NegatedMarginPathSink renderer = new NegatedMarginPathSink(alignment);
        return renderer.computeMargin(points);
    }
}
