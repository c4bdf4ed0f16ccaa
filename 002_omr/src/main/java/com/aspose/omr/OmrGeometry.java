/*
 * Geometry helpers that map millimetre layout rectangles to pixel rectangles and measure dark
 * pixels. splitAlongAxis cuts a parent rectangle into equal slots along one axis, and each slot is
 * trimmed by its own spacing. toPixelRect converts millimetres to pixels through the image DPI.
 * measureInkDensity counts pixels whose first buffer byte is zero, optionally after shrinkToInk
 * narrows the area to the ink's bounding box. clipToImage clamps a pixel rectangle to the image
 * bounds.
 */
package com.aspose.omr;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class OmrGeometry {
    public static Rectangle2D.Float[] splitAlongAxis(Rectangle2D.Float parentRect, ISpacedArea[] xSubrects, boolean horizontal) {
        Rectangle2D.Float[] rects = new Rectangle2D.Float[xSubrects.length];
        double areaSize = horizontal ? parentRect.width : parentRect.height;
        // Every slot gets the same share of the parent. With zero subareas the loop does not run
        // and an empty array is returned.
        double eachAreaSize = areaSize / xSubrects.length;

        double left = 0;
        for (int i = 0; i < rects.length; i++) {
            ISpacedArea subrect = xSubrects[i];
            Rectangle2D.Float rect = new Rectangle2D.Float();

            double areaFrom = Math.max(0, subrect.getSpaceBefore());
            // Negative spacing is treated as zero, and a width that would go negative becomes
            // zero. For example, a 30 mm wide parent split into 3 gives 10 mm slots; spaceBefore 1
            // and spaceAfter 2 put the first rectangle at x+1 with width 7, and the second starts
            // at x+10.
            double areaTo = Math.max(0, eachAreaSize - (Math.max(0, subrect.getSpaceAfter()) + areaFrom));
            if (horizontal) {
                rect.x = (float) (parentRect.getX() + left + areaFrom);
                rect.y = parentRect.y;
                rect.width = (float) areaTo;
                rect.height = parentRect.height;
            } else {
                rect.x = parentRect.x;
                rect.y = (float) (parentRect.getY() + left + areaFrom);
                rect.width = parentRect.width;
                rect.height = (float) areaTo;
            }
            rects[i] = rect;

            left += eachAreaSize;
        }
        return rects;
    }

    public static double measureInkDensity(OmrImage image, Rectangle2D.Float rect, boolean binaryGeometry) {
        // The pixel rectangle must lie inside the image, because the buffer is indexed without
        // bounds checks.
        Rectangle rectangle = toPixelRect(rect, image.getResolution());
        if (!binaryGeometry)
            rectangle = shrinkToInk(rectangle, image);

        int count = 0;
        for (int y = rectangle.y; y < rectangle.getMaxY(); y++)
            for (int x = rectangle.x; x < rectangle.getMaxX(); x++) {
                // The buffer holds 3 bytes per pixel in row-major order, and only the first byte
                // of each pixel is tested.
                int index = (y * image.getWidth() + x) * 3;
                if (image.getBuffer()[index] == 0)
                    count++;
            }

        // The result is the dark fraction of the area; for example, 4 dark pixels in a 10x10
        // rectangle give 0.04.
        return (double) count / (rectangle.width * rectangle.height);
    }

    /**
     * Converts rectangle from mm to pixels using DPI.
     */
    public static Rectangle toPixelRect(Rectangle2D.Float rect, double dpi) {
        Rectangle rectangle = new Rectangle();
        // k is pixels per millimetre. At 300 DPI it is about 11.81, so 10 mm rounds to 118 pixels.
        double k = dpi / 25.4;
        rectangle.x = (int) Math.round(rect.getX() * k);
        rectangle.y = (int) Math.round(rect.getY() * k);
        rectangle.width = (int) Math.round(rect.getWidth() * k);
        rectangle.height = (int) Math.round(rect.getHeight() * k);
        return rectangle;
    }

    public static Rectangle clipToImage(Rectangle rect, OmrImage image) {
        Rectangle clippedRect = (Rectangle) rect.clone();
        // x and y are first clamped into 0..size; the width and height are then cut so the
        // rectangle ends at the image edge. A rectangle that starts at the edge ends up with zero
        // extent.
        clippedRect.x = Math.max(0, Math.min(clippedRect.x, image.getWidth()));
        clippedRect.y = Math.max(0, Math.min(clippedRect.y, image.getHeight()));
        if (clippedRect.getMaxX() > image.getWidth())
            clippedRect.width = image.getWidth() - clippedRect.x;
        if (clippedRect.getMaxY() > image.getHeight())
            clippedRect.height = image.getHeight() - clippedRect.y;
        return clippedRect;
    }

    private static Rectangle shrinkToInk(Rectangle rect, OmrImage image) {
        // The bounds start inverted so the first ink pixel sets all four. With no ink, the
        // computed width is 1 minus the rectangle width, which is below the margin, so the
        // original rectangle is returned.
        int minX = (int) rect.getMaxX();
        int maxX = rect.x;
        int minY = (int) rect.getMaxY();
        int maxY = rect.y;

        for (int y = rect.y; y < rect.getMaxY(); y++)
            for (int x = rect.x; x < rect.getMaxX(); x++) {
                int index = (y * image.getWidth() + x) * 3;
                if (image.getBuffer()[index] == 0) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }

        int width = maxX - minX + 1;
        int height = maxY - minY + 1;
        // A bounding box narrower or shorter than the minimum margin is ignored, and the unshrunk
        // rectangle is used instead.
        if (width < minInkMargin(image) || height < minInkMargin(image))
            return rect;
        return new Rectangle(minX, minY, width, height);
    }
    
    // Two millimeters expressed in pixels.
    private static int minInkMargin(OmrImage image) {
        // The cast truncates; for example, at 300 DPI, 23.6 becomes 23 pixels.
        return (int) (2.0 * (image.getResolution() / 25.4));
    }
}
