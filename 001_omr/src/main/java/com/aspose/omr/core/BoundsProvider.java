/*
 * Gives an item the rectangle it covers, so a spatial index can hold it.
 */
package com.aspose.omr.core;

import com.aspose.omr.bitmap.IntRectangle;

/**
 * An item with rectangular bounds, as kept by a {@link SpatialIndex2}.
 */
public interface BoundsProvider
{
    IntRectangle getBounds();
}
