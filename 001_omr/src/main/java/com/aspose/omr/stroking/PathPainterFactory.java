/*
 * Picks a dash-end painter from a pen and builds a new painter on every call.
 */
package com.aspose.omr.stroking;

import com.aspose.omr.arrows.PathAlignment;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.pathpaint.EllipsePainter;
import com.aspose.omr.pathpaint.FallbackPainter;
import com.aspose.omr.pathpaint.NullPainter;
import com.aspose.omr.pathpaint.PathPainter;
import com.aspose.omr.pathpaint.ScaledPathPainter;
import com.aspose.omr.pathpaint.TrianglePainter;

import java.awt.geom.AffineTransform;

/**
 * Chooses the painter for the ends of dashes from the pen's dash cap: flat (0) paints nothing,
 * round (2) an ellipse and triangle (3) a tip. A pen transform takes the transformed variants.
 */
public final class PathPainterFactory
{
    private PathPainterFactory()
    {
    }

    public static PathPainter create(Pen pen, PathAlignment geometry)
    {
        // Only an identity transform selects the plain painters. Any other transform, even a pure
        // translation, passes the pen scale and the transform to the transformed variants.
        AffineTransform transform = pen.getTransform().toAffine();
        switch (pen.getDashCap())
        {
            case 2:
                return transform.isIdentity() ? new EllipsePainter() : new FallbackPainter(pen.getScale(), transform);
            case 3:
                return transform.isIdentity() ? new TrianglePainter() : new ScaledPathPainter(pen.getScale(), transform);
            // Every cap value other than 2 and 3 lands here, not just flat.
            default:
                return new NullPainter();
        }
    }
}
