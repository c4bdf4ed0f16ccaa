/*
 * Stage contract that also renders an area through a TableTransform.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.IntRectangle;

public interface TableRenderer extends Stage
{
    void render(final IntRectangle area, final TableTransform transform);
}
