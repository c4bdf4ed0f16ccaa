package com.aspose.omr.regions;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GraphicsPath;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a path into the fan of triangles spanned by a centre point and each edge of the path's
 * flattened outline. The triangles tile the path exactly when every point of it is visible from the
 * centre, so comparing the path with its fan tells whether a gradient drawn from the centre needs a
 * clip.
 */
public final class RegionSplitter
{
    /** Flatness used to replace curves by line segments. */
    private static final double FLATNESS = 0.25;

    private RegionSplitter()
    {
    }

    /** The fan of triangles from the centre over every edge, closing edges included. */
    public static List<Shape> split(GraphicsPath path, PointF origin)
    {
        List<Shape> result = new ArrayList<Shape>();
        double[] c = new double[6];
        double startX = 0, startY = 0, lastX = 0, lastY = 0;
        boolean open = false;
        for (PathIterator it = path.getPath().getPathIterator(null, FLATNESS); !it.isDone(); it.next())
        {
            switch (it.currentSegment(c))
            {
                case PathIterator.SEG_MOVETO:
                    if (open)
                    {
                        addTriangle(result, origin, lastX, lastY, startX, startY);
                    }
                    startX = lastX = c[0];
                    startY = lastY = c[1];
                    open = true;
                    break;
                case PathIterator.SEG_LINETO:
                    addTriangle(result, origin, lastX, lastY, c[0], c[1]);
                    lastX = c[0];
                    lastY = c[1];
                    break;
                case PathIterator.SEG_CLOSE:
                    addTriangle(result, origin, lastX, lastY, startX, startY);
                    lastX = startX;
                    lastY = startY;
                    open = false;
                    break;
                default:
                    break;
            }
        }
        if (open)
        {
            addTriangle(result, origin, lastX, lastY, startX, startY);
        }
        return result;
    }

    /** The same fan as split; the path is flattened while it is read. */
    public static List<Shape> partition(GraphicsPath path, PointF origin)
    {
        return split(path, origin);
    }

    private static void addTriangle(List<Shape> result, PointF origin, double x1, double y1, double x2, double y2)
    {
        if (x1 == x2 && y1 == y2)
        {
            return;
        }
        Path2D.Double triangle = new Path2D.Double();
        triangle.moveTo(origin.getX(), origin.getY());
        triangle.lineTo(x1, y1);
        triangle.lineTo(x2, y2);
        triangle.closePath();
        result.add(triangle);
    }
}
