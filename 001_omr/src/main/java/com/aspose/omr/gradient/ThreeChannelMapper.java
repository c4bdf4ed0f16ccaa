/*
 * Colors quad pixels by adding three shaded colors: the base color, startEdge and endEdge. Each
 * has its own weight from a separate projection. For each color, the pixel is carried along one
 * ray onto one side, and the weight is 1 minus that point's distance from the side's vertex over
 * its cross length. If any of the three intersections is missing, the pixel gets null.
 */
package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GradientSource;
import com.aspose.omr.hittest.QuadHitTest;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.lines.Ray;

/**
 * Mapper that sums three shaded colors, one for each axis of the quad.
 */
public class ThreeChannelMapper extends AbstractColorMapper<QuadHitTest> {
    /**
     * Creates a mapper for three-channel gradient handling.
     */
    public ThreeChannelMapper(GradientSource gradient) {
        super(gradient);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BrushColor mapColor(float x, float y, QuadHitTest hitTestRef) {
        PointF pt = new PointF(x, y);

        PointF anchor = Ray.through(hitTestRef.ray3, pt).intersect(hitTestRef.sideA);
        if (anchor == null) {
            return null;
        }

        // The weight falls from 1 at vertexA to 0 at the far end, for example distance 30 over
        // crossA 120 gives 0.75.
        final double centric = 1.0 - LineUtil.distance(anchor, hitTestRef.vertexA) / hitTestRef.crossA;
        BrushColor zRed = shadeColor(gradient.getBaseColor(), centric);

        anchor = Ray.through(hitTestRef.ray2, pt).intersect(hitTestRef.sideB);
        if (anchor == null) {
            return null;
        }

        final double outlyingRay3 = 1.0 - LineUtil.distance(anchor, hitTestRef.vertexB) / hitTestRef.crossB;
        BrushColor greenFactor = shadeColor(hitTestRef.startEdge, outlyingRay3);

        anchor = Ray.through(hitTestRef.ray1, pt).intersect(hitTestRef.sideC);
        if (anchor == null) {
            return null;
        }

        final double baseFactor = 1.0 - LineUtil.distance(anchor, hitTestRef.vertexC) / hitTestRef.crossC;
        BrushColor fValueBeta = shadeColor(hitTestRef.endEdge, baseFactor);

        // Each channel is a clamped sum, so the three parts saturate at 255. The three sums fill
        // red, green and blue in that order, and alpha is fixed at 255.
        final int zRedValue = clampChannel((zRed.getRed() & 0xFF) + (greenFactor.getRed() & 0xFF) + (fValueBeta.getRed() & 0xFF));
        final int blueChannel = clampChannel((zRed.getGreen() & 0xFF) + (greenFactor.getGreen() & 0xFF) + (fValueBeta.getGreen() & 0xFF));
        final int alphaChannel = clampChannel((zRed.getBlue() & 0xFF) + (greenFactor.getBlue() & 0xFF) + (fValueBeta.getBlue() & 0xFF));

        return BrushColor.fromArgb(255, zRedValue, blueChannel, alphaChannel);
    }
}
