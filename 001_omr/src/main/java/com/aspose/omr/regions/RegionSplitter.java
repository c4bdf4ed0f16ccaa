/*
 * Static entry points that pass a path and an origin point on to ShapeSplitter.splitPieces and
 * return its list of shapes. partition only calls split, so both give the same result. The class
 * holds no state and cannot be instantiated.
 */
package com.aspose.omr.regions;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.splitting.ShapeSplitter;

import java.awt.Shape;
import java.util.List;

/**
 * Splits a path into the fan of triangles spanned by a centre point and each edge of the path's
 * flattened outline. The triangles tile the path exactly when every point of it is visible from the
 * centre, so comparing the path with its fan tells whether a gradient drawn from the centre needs a
 * clip.
 */
public final class RegionSplitter
{
    private RegionSplitter()
    {
    }

    /** The fan of triangles from the centre over every edge, closing edges included. */
    public static List<Shape> split(GraphicsPath path, PointF origin)
    {
        return ShapeSplitter.splitPieces(path, origin);
    }

    /** The same fan as split; the path is flattened while it is read. */
    public static List<Shape> partition(GraphicsPath path, PointF origin)
    {
        return split(path, origin);
    }
}
