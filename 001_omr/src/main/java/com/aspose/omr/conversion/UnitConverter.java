/*
 * Converts rectangles between GraphicsUnit codes by going through pixels. The ratio of the two
 * units' pixels per unit scales the position and the size alike.
 */
package com.aspose.omr.conversion;

import com.aspose.omr.bitmap.RectangleF;

/**
 * Converts rectangles between GraphicsUnit codes (0 World, 1 Display, 2 Pixel, 3 Point, 4 Inch,
 * 5 Document, 6 Millimeter). Pixels, World and unknown codes count at 96 per inch, the resolution
 * GDI+ assumes for the screen.
 */
public final class UnitConverter
{
    private static final double DPI = 96.0;

    private UnitConverter()
    {
    }

    /** The rectangle given in unit from, in unit to. */
    public static RectangleF convert(int from, int to, RectangleF rect)
    {
        if (from == to)
        {
            // The same instance is returned, with no copy made.
            return rect;
        }
        // Converting from inch to point gives 96 / (96 / 72) = 72, so x = 1 becomes 72.
        double factor = pixelsPerUnit(from) / pixelsPerUnit(to);
        return new RectangleF((float) (rect.getX() * factor), (float) (rect.getY() * factor),
                (float) (rect.getWidth() * factor), (float) (rect.getHeight() * factor));
    }

    private static double pixelsPerUnit(int unit)
    {
        switch (unit)
        {
            // Display counts 1/75 inch, Document 1/300 inch, and Millimeter 1/25.4 inch.
            case 1:
                return DPI / 75;
            case 3:
                return DPI / 72;
            case 4:
                return DPI;
            case 5:
                return DPI / 300;
            case 6:
                return DPI / 25.4;
            default:
                // World, Pixel and any unknown code count as one pixel each.
                return 1;
        }
    }
}
