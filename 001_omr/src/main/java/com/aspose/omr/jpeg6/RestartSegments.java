/*
 * Computes the rectangle of a scan region that one restart segment covers. Segments are horizontal
 * strips of mcusHeight * 8 rows. The first and last segments are clipped to the bounds, and middle
 * segments keep their full strip.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.bitmap.IntRectangle;

public class RestartSegments {

    /**
     * Computes the part of the bounds covered by the given restart segment.
     */
    public static IntRectangle getRestartSegment(int segIndex, int lastSegIndex, int mcusHeight, IntRectangle bounds) {
        int blockHeight = mcusHeight * 8;
        int scanFirstSegment = bounds.getY() / blockHeight;

        // Example: mcusHeight 2 (16-row strips), bounds y 20 to bottom 70, last index 4. Segment 1
        // is y 20, height 12. Segment 2 is y 32, height 16. Segment 4 is y 64, height 6.
        int segY = segIndex == scanFirstSegment ? bounds.getY() : segIndex * blockHeight;
        int segHeight = blockHeight;
        if (segIndex == lastSegIndex) {
            if (segIndex == scanFirstSegment) {
                segHeight = bounds.getBottom() - bounds.getY();
            } else {
                segHeight = bounds.getBottom() - segIndex * blockHeight;
            }
        } else {
            if (segIndex == scanFirstSegment) {
                segHeight = (segIndex + 1) * blockHeight - bounds.getY();
            }
        }

        return new IntRectangle(bounds.getX(), segY, bounds.getWidth(), segHeight);
    }

}
