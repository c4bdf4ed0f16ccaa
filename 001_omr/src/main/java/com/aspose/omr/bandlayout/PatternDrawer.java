/*
 * Contract for drawing a fixed pattern into the area that the render settings describe.
 */
package com.aspose.omr.bandlayout;

import com.aspose.omr.graphics2.Graphics;

public interface PatternDrawer {
    void draw(Graphics g, RenderSettings renderSettings);
}
