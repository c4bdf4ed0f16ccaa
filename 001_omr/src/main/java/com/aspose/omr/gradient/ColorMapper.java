package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.hittest.HitTest;

/**
 * Contract of a per-pixel color mapper that produces colors for pixels
 * within a hit test region.
 * Given a specific coordinate and region, returns the color to fill
 * or {@code null} when no color applies.
 */
public interface ColorMapper<T extends HitTest> {
    /**
     * Maps a single pixel to a color.
     *
     * @param x         x coordinate of the pixel
     * @param y         y coordinate of the pixel
     * @param hitRegion the hit-test region the pixel is tested against
     * @return the mapped color, or {@code null}
     */
    BrushColor mapColor(float x, float y, T hitRegion);
}
