/*
 * Stage contract that also processes an area through an IntTransform.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.IntRectangle;

public interface IntStage extends Stage
{
    void processInts(final IntRectangle area, final IntTransform transform);
}
