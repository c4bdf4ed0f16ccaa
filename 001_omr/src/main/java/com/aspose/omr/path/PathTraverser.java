/*
 * Feeds geometry into a PathSink from either a path2 Path or an AWT Shape. A Path is replayed item
 * by item, either forward as a figure or in reverse for a clip, and each item emits its own
 * segments. A Shape is walked with its PathIterator and each segment type is mapped to the
 * matching sink call. Every route that emits segments ends with finish.
 */
package com.aspose.omr.path;

import com.aspose.omr.path2.Path;
import com.aspose.omr.path2.PathItem;

import java.awt.Shape;
import java.util.Iterator;

public class PathTraverser
{

    public static void emitFigure(Path path, PathSink sink) {
        emitContours(path.iterator(), sink);
    }

    public static void emitClip(Path path, PathSink sink) {
        // Uses the reverse iterator, so the items reach the sink in the opposite order from
        // emitFigure.
        emitContours(path.reverseIterator(), sink);
    }

    private static void emitContours(Iterator<PathItem> it, PathSink sink) {
        while (it.hasNext())
            it.next().emitTo(sink);
        sink.finish();
    }

    public static void emitShape(Shape shape, PathSink sink)
    {
        // A null shape returns at once, and finish is not called on the sink.
        if (shape == null)
            return;
        emitSegments(shape.getPathIterator(null), sink);
    }

    public static void emitSegments(java.awt.geom.PathIterator iterator, PathSink sink)
    {
        // Six floats are enough for the largest segment, a cubic with two control points and an
        // end point. The array is reused for every segment.
        float[] coords = new float[6];
        while (!iterator.isDone())
        {
            switch (iterator.currentSegment(coords))
            {
                case java.awt.geom.PathIterator.SEG_MOVETO -> sink.moveTo(coords[0], coords[1]);
                case java.awt.geom.PathIterator.SEG_LINETO -> sink.lineTo2(coords[0], coords[1]);
                case java.awt.geom.PathIterator.SEG_QUADTO -> sink.quadTo2(coords[0], coords[1], coords[2], coords[3]);
                case java.awt.geom.PathIterator.SEG_CUBICTO -> sink.curveTo2(coords[0], coords[1], coords[2], coords[3], coords[4], coords[5]);
                case java.awt.geom.PathIterator.SEG_CLOSE -> sink.closePath2();
            }
            iterator.next();
        }
        sink.finish();
    }
}
