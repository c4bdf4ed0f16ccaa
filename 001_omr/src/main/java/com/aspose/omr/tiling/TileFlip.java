/*
 * Builds an AffineTransform for each tile that mirrors it within its own bounds, then applies it
 * to shapes or points. A tile is mirrored on an axis only when that axis is enabled for the whole
 * flip and the caller marks the tile's column or row as flipped. Otherwise the transform is the
 * identity.
 */
package com.aspose.omr.tiling;

import com.aspose.omr.bitmap.PointF;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Mirrors the tiles of alternate columns horizontally and of alternate rows vertically, each
 * within its own bounds.
 */
public class TileFlip
{
    private final boolean flipX;
    private final boolean flipY;

    public TileFlip(boolean flipX, boolean flipY)
    {
        this.flipX = flipX;
        this.flipY = flipY;
    }

    /**
     * The mirror transform for a tile; flipColumn and flipRow tell whether the tile sits in a
     * column or row that is flipped.
     */
    private AffineTransform transform(Rectangle2D bounds, boolean flipColumn, boolean flipRow)
    {
        boolean x = flipX && flipColumn;
        boolean y = flipY && flipRow;
        AffineTransform transform = new AffineTransform();
        // Translating by min + max and then scaling by -1 maps x to min + max - x, so the bounds
        // map onto themselves: with bounds 10..30, x = 12 becomes 28.
        transform.translate(x ? bounds.getMinX() + bounds.getMaxX() : 0, y ? bounds.getMinY() + bounds.getMaxY() : 0);
        transform.scale(x ? -1 : 1, y ? -1 : 1);
        return transform;
    }

    public Shape flipShape(Shape shape, Rectangle2D bounds, boolean flipColumn, boolean flipRow)
    {
        return transform(bounds, flipColumn, flipRow).createTransformedShape(shape);
    }

    public PointF flipPoint(PointF point, Rectangle2D bounds, boolean flipColumn, boolean flipRow)
    {
        java.awt.geom.Point2D result = transform(bounds, flipColumn, flipRow).transform(
                new java.awt.geom.Point2D.Float(point.getX(), point.getY()), null);
        // The double result is narrowed back to float for PointF.
        return new PointF((float) result.getX(), (float) result.getY());
    }
}
