/*
 * Converts lengths, rectangles and transforms between graphics units by expressing each unit as a
 * count per inch: fixed for points, inches, documents and millimeters, and the resolution for
 * world, display and pixel. computeScale assumes 96 DPI on both sides, convertLength takes each
 * side's resolution, and the transform builders turn a page unit and page scale into pixels.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.bitmap.RectangleF;

import java.awt.Shape;
import java.awt.geom.AffineTransform;

/**
 * Conversions between graphics units: 0 world, 1 display and 2 pixel (1/96 inch at the default
 * resolution), 3 point (1/72 inch), 4 inch, 5 document (1/300 inch), 6 millimeter.
 */
public final class ImageUnits {
    private static final float DEFAULT_DPI = 96f;

    private ImageUnits() {
    }

    /**
     * Returns how many of the unit make an inch; any code outside 3 to 6 counts as pixels at dpi.
     */
    private static double unitsPerInch(int unit, double dpi) {
        switch (unit) {
            case 3:
                return 72.0;
            case 4:
                return 1.0;
            case 5:
                return 300.0;
            case 6:
                return 25.4;
            default:
                return dpi;
        }
    }

    public static boolean isPixelUnit(int unit) {
        return unit == 1 || unit == 2;
    }

    public static float getSourceDpiX() {
        return DEFAULT_DPI;
    }

    public static float getSourceDpiY() {
        return DEFAULT_DPI;
    }

    public static float getDefaultResolutionX() {
        return DEFAULT_DPI;
    }

    public static float getDefaultResolutionY() {
        return DEFAULT_DPI;
    }

    /**
     * A length in srcUnit expressed in dstUnit; pixel-like units count 96 to the inch.
     */
    public static double computeScale(int srcUnit, int dstUnit, double value) {
        // Multiplies by the target's per-inch count and divides by the source's: 12 points become
        // 12 * 96 / 72 = 16 pixels, and 25.4 millimeters become 1 inch.
        return value * unitsPerInch(dstUnit, DEFAULT_DPI) / unitsPerInch(srcUnit, DEFAULT_DPI);
    }

    public static float computeScale(int srcUnit, int dstUnit, float value) {
        return (float) computeScale(srcUnit, dstUnit, (double) value);
    }

    /**
     * A length in srcUnit expressed in dstUnit, with pixel-like units at the given resolutions.
     */
    public static double convertLength(int srcUnit, int dstUnit, double value, double srcDpi, double dstDpi) {
        // Like computeScale, but pixel-like units use srcDpi and dstDpi, so 96 pixels at 96 DPI
        // become 300 pixels at 300 DPI.
        return value * unitsPerInch(dstUnit, dstDpi) / unitsPerInch(srcUnit, srcDpi);
    }

    public static RectangleF convertRectangle(int srcUnit, int dstUnit, RectangleF rect) {
        return new RectangleF(computeScale(srcUnit, dstUnit, rect.getX()), computeScale(srcUnit, dstUnit, rect.getY()),
                computeScale(srcUnit, dstUnit, rect.getWidth()), computeScale(srcUnit, dstUnit, rect.getHeight()));
    }

    public static RectangleF scaleRectangle(int srcUnit, int dstUnit, RectangleF rect) {
        // Gives the same result as convertRectangle; each coordinate and size is scaled on its
        // own.
        return convertRectangle(srcUnit, dstUnit, rect);
    }

    /**
     * The world transform followed by the page scale and the page unit's size in pixels.
     */
    public static AffineTransform computeTransform(AffineTransform world, int pageUnit, float pageScale) {
        AffineTransform result = new AffineTransform();
        // Pixels per page unit times the page scale, which is ignored for unit 1: points at scale
        // 2 give 96 / 72 * 2, about 2.67.
        double scale = computeScale(pageUnit, 2, 1.0) * (pageUnit == 1 ? 1.0 : pageScale);
        result.scale(scale, scale);
        // Concatenating after the scale means points pass through the world transform first and
        // are scaled afterwards.
        result.concatenate(world);
        return result;
    }

    /**
     * The transform from the page of context to its device: the resolution factor (left out for
     * pixel units), the page scale and the page unit's size in pixels.
     */
    public static AffineTransform baseTransform(ImageGraphics context) {
        AffineTransform result = new AffineTransform();
        if (!isPixelUnit(context.getPageUnit())) {
            // Non-pixel units, world unit 0 among them, first get the device resolution over 96,
            // so points land at the real DPI of the graphics.
            result.scale(context.getResolutionX() / DEFAULT_DPI, context.getResolutionY() / DEFAULT_DPI);
        }
        double scale = computeScale(context.getPageUnit(), 2, 1.0)
                * (context.getPageUnit() == 1 ? 1.0 : context.getPageScale());
        result.scale(scale, scale);
        return result;
    }

    public static Shape transformShape(Shape shape, AffineTransform transform) {
        return transform.createTransformedShape(shape);
    }

    /**
     * A rectangular shape as a Rectangle2D.Double; any other shape as it is.
     */
    public static Shape normalizeShape(Shape shape) {
        return DrawingHelper.normalize(shape);
    }

    public static Shape simplifyShape(Shape shape) {
        return DrawingHelper.normalize(shape);
    }

    /**
     * A channel byte raised to the gamma power on the 0 to 1 scale, back to 0 to 255.
     */
    public static int applyGamma(byte value, double gamma) {
        // Masking reads the byte as 0 to 255; 128 with gamma 2 gives about 0.252 * 255, which
        // rounds to 64.
        return (int) Math.round(255.0 * Math.pow((value & 0xFF) / 255.0, gamma));
    }
}
