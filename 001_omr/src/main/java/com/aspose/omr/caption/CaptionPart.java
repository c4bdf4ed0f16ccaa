/*
 * Contract for one caption piece: it reports the size it needs for a given available width and
 * draws itself into a target rectangle.
 */
package com.aspose.omr.caption;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.graphics2.Graphics;

interface CaptionPart {
    Size measure(int availableWidth);

    void draw(Graphics g, IntRectangle capRectangle);
}
