/*
 * An Ellipse2D.Float whose outline is iterated by EllipsePathIterator as four cubic Bezier
 * segments.
 */
package com.aspose.omr.shape;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;

public class BezierEllipse extends Ellipse2D.Float {

    public BezierEllipse(float x, float y, float w, float h) {
        super(x, y, w, h);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform xform) {
        return new EllipsePathIterator(this, xform);
    }
}
