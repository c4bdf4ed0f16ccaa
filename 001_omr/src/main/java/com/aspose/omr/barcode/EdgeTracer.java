/*
 * Walks from a pixel of a grayscale ByteBitmap to the end of a dark run. The vertical and
 * horizontal entries set one step component to zero and share one walk. distance passes straight
 * through to GeometryUtils.
 */
package com.aspose.omr.barcode;

import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * Follows a bar from one of its pixels to its end along a column or a row. A pixel belongs to the
 * bar while its value is below the threshold.
 */
public class EdgeTracer
{
    /**
     * Steps from start up (direction -1) or down (direction 1) while the next pixel is inside the
     * image and dark, and returns the last dark pixel reached.
     */
    public static Point2 traceVertical(Point2 start, int direction, ByteBitmap image, int threshold)
    {
        return trace(start, 0, direction, image, threshold);
    }

    /**
     * Steps from start left (direction -1) or right (direction 1) while the next pixel is inside
     * the image and dark, and returns the last dark pixel reached.
     */
    public static Point2 traceHorizontal(Point2 start, int direction, ByteBitmap image, int threshold)
    {
        return trace(start, direction, 0, image, threshold);
    }

    private static Point2 trace(Point2 start, int dx, int dy, ByteBitmap image, int threshold)
    {
        int x = start.getX();
        int y = start.getY();
        // Bounds are tested before getValue, so the walk never reads outside the image. The & 0xFF
        // reads the byte as 0 to 255, and a pixel equal to threshold stops the walk.
        while (0 <= x + dx && x + dx < image.width && 0 <= y + dy && y + dy < image.height
            && (image.getValue(x + dx, y + dy) & 0xFF) < threshold)
        {
            x += dx;
            y += dy;
        }
        // The start pixel itself is never tested, so it comes back unchanged when its neighbour is
        // light or off the image; e.g. dark rows 5 to 9, start row 7 and direction 1 give row 9.
        return new Point2(x, y);
    }

    /** Euclidean distance between two points. */
    public static double distance(Point2 a, Point2 b)
    {
        return GeometryUtils.distance(a, b);
    }
}
