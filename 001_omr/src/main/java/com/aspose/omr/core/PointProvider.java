/*
 * An item that a point quadtree indexes and answers queries about by a single point.
 */
package com.aspose.omr.core;

import com.aspose.omr.bitmap.Point2;

/**
 * An item placed at a point, as kept by a {@link SpatialIndex}.
 */
public interface PointProvider
{
    Point2 getPoint();
}
