/*
 * An ObjectList of Point2 with point-named wrappers: getPoint, addPoint and pointIterator pass
 * straight through to the inherited get, add and iterator, so indexing and growth follow
 * ObjectList.
 */
package com.aspose.omr.buffers;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.collections5.CollectionIterator;
import com.aspose.omr.collections5.ObjectList;

/**
 * Growable list of points.
 */
public class PointBuffer extends ObjectList<Point2> {
    public PointBuffer() {
    }

    public Point2 getPoint(int index) {
        return get(index);
    }

    public void addPoint(Point2 point) {
        add(point);
    }

    public CollectionIterator<Point2> pointIterator() {
        return iterator();
    }
}
