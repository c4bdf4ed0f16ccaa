/*
 * Contract for a stage that reports readiness and output RenderSettings and processes an area
 * through a ByteTransform.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.imaging4.RenderSettings;

public interface Stage
{
    boolean isReady();
    
    RenderSettings getOutput();
    
    void process(final IntRectangle area, final RenderSettings settings, final ByteTransform transform);
}
