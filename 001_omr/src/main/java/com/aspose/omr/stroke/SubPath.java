/*
 * Holds the mutable per-band state a stroker reads and updates as it walks a path. It keeps the
 * alignment and join it was built with, two outline Paths and two margins created once per
 * instance, and the endpoints and sides of the current vertex.
 */
package com.aspose.omr.stroke;

import com.aspose.omr.arrows.PathAlignment;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.Geometry.Orientation;
import com.aspose.omr.lineend2.LineEnd;
import com.aspose.omr.margin.MarginBounds;
import com.aspose.omr.path2.Path;

/**
 * One band of a stroke: its alignment, its join, the two outlines and the join points of the
 * current vertex.
 */
public class SubPath
{
    public final PathAlignment segmenter;
    public final LineEnd joint;
    public final Path primary = new Path();
    public final Path secondary = new Path();
    /**
     * Margin at the start of the sub-path, used when the figure is closed.
     */
    public final MarginBounds priorMargin = new MarginBounds();
    /**
     * Margin at the end of the last segment, used by the next join.
     */
    public final MarginBounds nextMargin = new MarginBounds();
    /**
     * These endpoints and the two sides below are null until a stroker sets them; the constructor
     * leaves them unset.
     */
    public PointF primaryStart;
    public PointF primaryEnd;
    public PointF secondaryStart;
    public PointF secondaryEnd;
    public Orientation startSide;
    public Orientation endSide;

    public SubPath(PathAlignment segmenter, LineEnd joint) {
        this.segmenter = segmenter;
        this.joint = joint;
    }
}
