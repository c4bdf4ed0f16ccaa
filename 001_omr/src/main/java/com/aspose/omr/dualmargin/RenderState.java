package com.aspose.omr.dualmargin;

import com.aspose.omr.arrows.PathAlignment;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.margin.TangentCalculator;
import com.aspose.omr.path.GraphicsState;
import com.aspose.omr.path.PathSink;

/**
 * Render state.
 *
 */
public class RenderState
{
    /**
     * Shared rendering context.
     */
    final GraphicsState context;
    /**
     * Whether path is closed.
     */
    final boolean closed;
    /**
     * Cached start cap code.
     */
    final int startFlags;
    /**
     * Cached end cap code.
     */
    final int endFlags;
    /**
     * Canvas at start vertex.
     */
    final MarginData startShape;
    /**
     * Canvas at end vertex.
     */
    final MarginData endShape;
    /**
     * Start decoration sink.
     */
    final PathSink startTarget;
    /**
     * End decoration sink.
     */
    final PathSink endTarget;
    /**
     * Interior stroke sink.
     */
    final PathSink outputSink;
    /**
     * Bezier splitter for geometry analysis.
     */
    final TangentCalculator splitter;
    /**
     * Stroke geometry parameters.
     */
    final PathAlignment geometry;
    /**
     * Cached vertex direction from first segment.
     */
    Geometry.Orientation fillCache = null;

    /**
     * Creates a RenderState.
     * @param context context
     * @param geometryPath geometryPath
     * @param closed closed
     * @param startPoints startPoints
     * @param endPoints endPoints
     * @param start start
     * @param end end
     * @param stroke stroke
     */
    public RenderState(GraphicsState context, GraphicsPath geometryPath, boolean closed, MarginData startPoints, MarginData endPoints, PathSink start, PathSink end, PathSink stroke)
    {
        // StrokeSink instances read these package-private fields directly. Only fillCache is
        // mutable, set by the first segment drawn through any sink sharing this state.
        this.context = context;
        this.closed = closed;
        // Cap codes are copied at construction.
        Pen pen = context.getStroke().getPen();
        this.startFlags = pen.getStartCap();
        this.endFlags = pen.getEndCap();
        this.startShape = startPoints;
        this.endShape = endPoints;
        this.startTarget = start;
        this.endTarget = end;
        this.outputSink = stroke;
        this.splitter = new TangentCalculator();
        // Built from the full stroke and path; sinks use it for tangent offsets and to create
        // their painter.
        this.geometry = com.aspose.omr.arrows.LineEndFactory.create(context.getStroke(), geometryPath);
    }
}
