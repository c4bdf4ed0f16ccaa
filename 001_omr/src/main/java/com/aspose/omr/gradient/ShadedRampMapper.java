package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GradientSource;
import com.aspose.omr.hittest.WedgeHitTest;

/**
 * Mapper that blends from the base color to the gradient's first color across a wedge.
 */
public class ShadedRampMapper extends AbstractColorMapper<WedgeHitTest> {
    private BrushColor[] cAxisToColor;

    /**
     * Creates a shaded ramp mapper.
     *
     * @param brush the brush configuration with shading parameters
     */
    public ShadedRampMapper(GradientSource brush) {
        super(brush);
        // The run spans from the base color to the gradient's first color, and needs at least one
        // color.
        cAxisToColor = sampleSegment(brush.getBaseColor(), brush.getColors()[0]);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BrushColor mapColor(float x, float y, WedgeHitTest hitRef) {
        if (hitRef.insideWedge(x, y)) {
            // Inside the wedge the base color is returned unchanged, alpha included.
            return gradient.getBaseColor();
        }

        // Unflipped, so the wedge front reads index 0 of the run.
        final double t = radialRatio(new PointF(x, y), hitRef, false);
        if (t == -1.0) {
            return null;
        }
        return colorAt(cAxisToColor, t);
    }
}
