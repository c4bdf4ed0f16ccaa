package com.aspose.omr.paint;

import com.aspose.omr.geometry2.GraphicsPath;
import com.aspose.omr.geometry2.ImageTransform;
import com.aspose.omr.pathgeom.PathTransformer;
import com.aspose.omr.pathgeom.Rounder;

import java.awt.Shape;
import java.awt.geom.PathIterator;

public class GeometryUtil
{
    /**
     * Transform specified geometry contour and flatten it.
     * 
     * @param contour The contour of points to be transformed.
     * @param transform Transform to apply; may be null.
     * @return Returns a transformed and flattened copy of the contour.
     */
    public static GraphicsPath transformGeometry(GraphicsPath contour, ImageTransform transform)
    {
        // 0.25 is the same value getResolutionScale gives at a world scale of 1.
        return transformGeometryScaled(contour, transform, 0.25f);
    }

    public static GraphicsPath transformGeometryScaled(GraphicsPath contour, ImageTransform transform,
                    float resolutionScale)
    {
        // The path is cloned so the caller's contour is never changed.
        GraphicsPath shape = (GraphicsPath) contour.deepClone();
        // Apply user transform
        if ((transform != null) && !transform.isIdentity())
        {
          shape.transform(transform);
        }
        // Now flatten the shape to a contour
        shape.flatten((ImageTransform) null, resolutionScale);
        return shape;
    }
    
    
   private static Shape roundPath(PathIterator strokeBoundary)
    {
        return PathTransformer.transformPath(strokeBoundary, new PixelSnapper());
    }

    private static class PixelSnapper implements Rounder
    {
        @Override
        public double roundX(double x)
        {
            return this.snap(x);
        }

        @Override
        public double roundY(double y)
        {
            return this.snap(y);
        }

        /**
         * Rounds down unless the fraction exceeds 0.531176; e.g. 2.5 becomes 2, 2.6 becomes 3, and
         * -0.5 becomes -1.
         */
        public double snap(double position)
        {
            double range = Math.floor(position);
            double remaining = position - range;
            return (remaining <= 0.531176) ? range : range + 1.0;
        }
    }
}
