package com.aspose.omr.geometry4;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.records5.PointInt;
import com.aspose.omr.records5.PointShort;
import com.aspose.omr.records5.RectInt;

/**
 * Static converter helpers for various coordinates.
 */
public class UnitConverter
{

    /**
     * Converts Pixels to Millimeters.
     * 
     * @param inch
     *            the value in pixels.
     * @param dpi
     *            the DPI.
     * @return the rounded size in millimeters.
     */
    public static int toMillimeters(double inch, double dpi)
    {
        // Dividing by dpi gives inches and 25.4 converts inches to millimeters. Example: 600 at
        // 300 dpi is 2 inches, 50.8 mm, rounded to 51.
        return (int)MathHelper.round(inch / dpi * 25.4);
    }

    /**
     * Computes pixels / dpi * mm / 10, rounded.
     * 
     * @param mm
     *            the value in millimeters.
     * @param dpi
     *            the DPI.
     * @param pixels
     *            the value in pixels.
     * @return the rounded result.
     */
    public static int toCentimeters(double mm, double dpi, double pixels)
    {
        // Example: pixels 200, dpi 100 and mm 30 give 200 / 100 * 30 / 10 = 6.
        return (int)MathHelper.round(pixels / dpi * mm / 10);
    }

    /**
     * Converts from one unit to another for given DPI.
     * 
     * @param size
     *            the size in source units.
     * @param dpi
     *            the DPI of given units.
     * @param from
     *            the source units.
     * @param to
     *            the destination units.
     * @return the converted size.
     */
    public static double convertUnits(double size, double dpi, int from, int to)
    {
        // Equal units return size untouched, so no dpi arithmetic runs and dpi may be any value.
        if(from == to)
            return size;
        // Pixels are the common intermediate, so for physical units the dpi cancels. Example: 72
        // points to inches at 96 dpi gives 72 * 96 / 72 = 96 px, then 96 / 96 = 1 inch.
        return fromPixels(toPixels(size, dpi, from), dpi, to);
    }

    /**
     * Converts from unit to pixels.
     * 
     * @param size
     *            the size in units.
     * @param dpi
     *            the DPI of given units.
     * @param unit
     *            the units.
     * @return the converted size.
     */
    public static double toPixels(double size, double dpi, int unit)
    {
        // Codes follow the numbering in the comments below. Display counts as 1/75 inch, Document
        // as 1/300, Point as 1/72 and Millimeter as 1/25.4. Example: 25.4 mm at 300 dpi is 300 px.
        switch(unit)
        {
            case 4:// System.Drawing.GraphicsUnit.Inch
                return size * dpi;
            case 1:// System.Drawing.GraphicsUnit.Display
                return size * dpi / 75;
            case 5:// System.Drawing.GraphicsUnit.Document
                return size * dpi / 300;
            case 3:// System.Drawing.GraphicsUnit.Point
                return size * dpi / 72;
            case 6:// System.Drawing.GraphicsUnit.Millimeter
                return size * dpi / 25.4;
            case 0:// System.Drawing.GraphicsUnit.World
            case 2:// System.Drawing.GraphicsUnit.Pixel
            // World and any unknown code are passed through unchanged and raise no error.
            default:// treat anything unsupported as Pixel.
                return size;
        }
    }

    /**
     * Converts pixels to given unit.
     * 
     * @param size
     *            the size in units.
     * @param dpi
     *            the DPI of needed units.
     * @param unit
     *            the desired units.
     * @return the converted size.
     */
    public static double fromPixels(double size, double dpi, int unit)
    {
        // Each case must stay the exact inverse of its case in toPixels, or convertUnits stops
        // round-tripping.
        switch(unit)
        {
            case 4:// System.Drawing.GraphicsUnit.Inch
                return size / dpi;
            case 1:// System.Drawing.GraphicsUnit.Display
                return size * 75 / dpi;
            case 5:// System.Drawing.GraphicsUnit.Document
                return size * 300 / dpi;
            case 3:// System.Drawing.GraphicsUnit.Point
                return size * 72 / dpi;

            case 6:// System.Drawing.GraphicsUnit.Millimeter
                return size * 25.4 / dpi;
            case 0:// System.Drawing.GraphicsUnit.World
            case 2:// System.Drawing.GraphicsUnit.Pixel
            default:// treat anything unsupported as Pixel.
                return size;
        }
    }

    /**
     * Converts {@link PointF} array to {@link Point2} array.
     * 
     * @param points
     *            the array of points to convert.
     * @return the converted array.
     */
    public static Point2[] wrapAll(PointF[] points)
    {
        // The result has the same length as the input, and an empty input gives an empty array.
        Point2[] temp = new Point2[points.length];
        for(int i = 0; i < points.length; i++)
            temp[i] = Point2.fromPointF(points[i]);
        return temp;
    }

    /**
     * Converts {@link PointF} array to {@link PointInt} array.
     * 
     * @param points
     *            the array of points to convert.
     * @return the converted array.
     */
    public static PointInt[] toLayoutArray(PointF[] points)
    {
        // Builds an intermediate Point2 array, then converts it in a second pass.
        return toLayouts(wrapAll(points));
    }

    /**
     * Converts {@link Point2} array to {@link PointInt} array.
     * 
     * @param points
     *            the array of points to convert.
     * @return the converted array.
     */
    public static PointInt[] toLayouts(Point2[] points)
    {
        PointInt[] temp = new PointInt[points.length];
        for(int i = 0; i < points.length; i++)
            temp[i] = new PointInt(points[i]);
        return temp;
    }

    /**
     * Converts {@link Point2} array to {@link PointShort} array.
     * 
     * @param points
     *            the array of points to convert.
     * @return the converted array.
     */
    public static PointShort[] toViews(Point2[] points)
    {
        PointShort[] temp = new PointShort[points.length];
        for(int i = 0; i < points.length; i++)
            temp[i] = new PointShort(points[i]);
        return temp;
    }

    /**
     * Computes the bounding rectangle of the given points.
     * 
     * @param points
     *            the points.
     * @return the bounds, or an empty rectangle for no points.
     */
    public static RectInt unionBounds(PointInt[] points)
    {
        // An empty array gives a default RectInt. A null array throws on the length read.
        if(points.length <= 0)
            return new RectInt();
        // Seeding from the first point avoids sentinel values, so the loop starts at index 1.
        int minY = points[0].y;
        int minX = points[0].x;
        int maxY = points[0].y;
        int maxX = points[0].x;
        for(int i = 1; i < points.length; i++)
        {
            PointInt point = points[i];
            // Calculate min.
            minY = MathHelper.min(minY, point.y);
            minX = MathHelper.min(minX, point.x);

            // Calculate max.
            maxY = MathHelper.max(maxY, point.y);
            maxX = MathHelper.max(maxX, point.x);
        }
        // The minimum corner goes first, then the maximum. A single point gives min equal to max.
        return new RectInt(minX, minY, maxX, maxY);
    }

    /**
     * Computes the bounding rectangle of the given points.
     * 
     * @param points
     *            the points.
     * @return the bounds, or an empty rectangle for no points.
     */
    public static RectInt unionBounds(PointShort[] points)
    {
        if(points.length <= 0)
            return new RectInt();
        // Short coordinates are widened to int before comparison.
        int minY = points[0].y;
        int minX = points[0].x;
        int maxY = points[0].y;
        int maxX = points[0].x;
        for(int i = 1; i < points.length; i++)
        {
            PointShort point = points[i];
            // Calculate min.
            minY = MathHelper.min(minY, point.y);
            minX = MathHelper.min(minX, point.x);

            // Calculate max.
            maxY = MathHelper.max(maxY, point.y);
            maxX = MathHelper.max(maxX, point.x);
        }
        return new RectInt(minX, minY, maxX, maxY);
    }

}
