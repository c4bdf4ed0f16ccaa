package com.aspose.omr.core;

import com.aspose.omr.bitmap.Point2;

import java.util.List;

/**
 * An index of items by their points.
 */
public interface SpatialIndex<T extends PointProvider>
{
    /**
     * The items whose point lies within radius of center (distance at most radius).
     */
    List<T> query(Point2 center, double radius);

    /**
     * Takes an item out of the index; false if it was not there.
     */
    boolean remove(T item);
}
