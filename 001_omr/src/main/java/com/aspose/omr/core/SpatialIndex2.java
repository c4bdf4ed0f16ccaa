package com.aspose.omr.core;

import com.aspose.omr.bitmap.IntRectangle;

import java.util.List;

/**
 * An index of items by their rectangular bounds.
 */
public interface SpatialIndex2<T extends BoundsProvider>
{
    /**
     * The items whose bounds meet the area, grown by margin on every side.
     */
    List<T> query(IntRectangle area, int margin);
}
