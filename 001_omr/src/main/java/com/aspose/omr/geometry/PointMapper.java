/*
 * Static mapping from the coordinates of a reduced image to those of the source image.
 */
package com.aspose.omr.geometry;

import com.aspose.omr.bitmap.Point2;

/**
 * Maps points found on a scaled, cropped image back to the source image.
 */
public final class PointMapper {
    private PointMapper() {
    }

    /** Scales the point by scale, then moves it by offsetX and offsetY. */
    public static Point2 offsetPoint(Point2 p, int offsetX, int offsetY, int scale) {
        // Scaling comes first: (3,4) with scale 2 and offsets (10,20) gives (16,28).
        return new Point2(p.getX() * scale + offsetX, p.getY() * scale + offsetY);
    }
}
