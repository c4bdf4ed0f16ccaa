/*
 * Base for pixel renderers that map a source size onto a target size. The constructor fixes both
 * sizes and derives the per-axis scale (target over source) and its inverse. scaleRectangle uses
 * these to convert between the two coordinate spaces. create picks the concrete subclass from an
 * integer type code, and each subclass supplies renderPixels.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.bitmap.Point2;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.palette.PixelRenderer;

abstract class Resizer extends DisposableObject implements PixelRenderer {
    private final PixelRenderer owner;
    private final int sourceWidth;
    private final int sourceHeight;
    private final int targetWidth;
    private final int targetHeight;
    private final double scaleX;
    private final double scaleY;
    private final double invScaleX;
    private final double invScaleY;

    protected Resizer(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight, PixelRenderer owner) {
        this.owner = owner;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        // Divided in double: source 20 and target 10 give scale 0.5 and inverse 2.0.
        this.scaleX = (double)targetWidth / sourceWidth;
        this.scaleY = (double)targetHeight / sourceHeight;
        this.invScaleX = 1.0 / scaleX;
        this.invScaleY = 1.0 / scaleY;
    }

    public double getInvScaleX() { return this.invScaleX; }

    public double getInvScaleY() { return this.invScaleY; }

    public PixelRenderer getOwner() { return this.owner; }

    public double getScaleX() { return this.scaleX; }

    public double getScaleY() { return this.scaleY; }

    public int getSourceWidth() { return this.sourceWidth; }

    public int getSourceHeight() { return this.sourceHeight; }

    public int getTargetWidth() { return this.targetWidth; }

    public int getTargetHeight() { return this.targetHeight; }

    /**
     * Codes 1 to 5 all build an InterpolatingResizer, which receives the code itself. Codes 6 and
     * 7 pick the other two renderers, and any other code throws.
     */
    public static Resizer create(int resizeType, int sourceWidth, int sourceHeight, int targetWidth, int targetHeight, PixelRenderer owner)
    {
        switch (resizeType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return new InterpolatingResizer(resizeType, sourceWidth, sourceHeight, targetWidth, targetHeight, owner);
            case 6:
                return new BoxResizer(sourceWidth, sourceHeight, targetWidth, targetHeight, owner);
            case 7:
                return new ScaledTileRenderer(sourceWidth, sourceHeight, targetWidth, targetHeight, owner);
            default: throw new ArgumentOutOfRangeException("resizeType", "The resize type is not supported.");
        }
    }

    @Override
    public abstract void renderPixels(Rectangle2 rectangle, int[] pixels, Point2 rasterSize, Point2 palette);

    /**
     * Each edge is scaled and rounded to nearest. Each check then maps a target pixel centre,
     * (edge ± 0.5) times the inverse scale and truncated, back into source columns, and moves the
     * edge by one when that pixel lands on the wrong side of the source edge.
     */
    public Rectangle2 scaleRectangle(Rectangle2 source)
    {
        // scale the size
        int right = (int)(source.right() * scaleX + 0.5);
        int left = (int)(source.left() * scaleX + 0.5);

        // Guard the rectangle from extruding the original area because of rounding errors
        if ((int)((left + 0.5) * invScaleX) < source.left()) {
            ++left;
        }
        // Example at scale 0.5: source left 3 and right 7 round to 2 and 4. Pixel 1's centre maps
        // to source 3, so left becomes 1. Pixel 3's centre maps to 7, the source right, so right
        // becomes 3. The result is left 1, width 2.
        if (left > 0 && (int)((left - 0.5) * invScaleX) == source.left()) {
            left--;
        }
        if ((int)((right - 0.5) * invScaleX) >= source.right()) {
            --right;
        }
        if (right < targetWidth && (int)((right + 0.5) * invScaleX) < source.right()) {
            ++right;
        }

        // The vertical edges use the same four checks with scaleY and targetHeight.
        int bottom = (int)(source.bottom() * scaleY + 0.5);
        int top = (int)(source.top() * scaleY + 0.5);
        if ((int)((top + 0.5) * invScaleY) < source.top()) {
            ++top;
        }
        if (top > 0 && (int)((top - 0.5) * invScaleY) == source.top()) {
            --top;
        }

        if ((int)((bottom - 0.5) * invScaleY) >= source.bottom()) {
            --bottom;
        }
        if (bottom < targetHeight && (int)((bottom + 0.5) * invScaleY) < source.bottom()) {
            ++bottom;
        }

        return new Rectangle2(left, top, right - left, bottom - top);
    }
}
