package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GradientSource;
import com.aspose.omr.hittest.WedgeHitTest;

import java.util.List;

/**
 * Mapper that uses bounded ramp values for color mapping.
 * Inside the wedge it returns the base color shaded by the first stop.
 */
public class BoundedRampMapper extends AbstractRampMapper<WedgeHitTest> {
    private final List<BrushColor[]> ramp;

    /**
     * Creates a bounded ramp mapper.
     *
     * @param brush the brush configuration that defines gradient parameters
     */
    public BoundedRampMapper(GradientSource brush) {
        super(brush);
        this.ramp = buildStopRamps();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BrushColor mapColor(float x, float y, WedgeHitTest hitRef) {
        // Needs at least two stops. With a first offset of 0, the factor is stopRatios[0]: a ratio
        // of 0.5 shades red 200 to 100. Alpha is forced to 255.
        if (hitRef.insideWedge(x, y)) {
            BrushColor baseEdge = shade(0.0, gradient.getBaseColor(), stopOffsets[0], stopOffsets[1], stopRatios[0], stopRatios[1]);
            return BrushColor.fromArgb(255, baseEdge.getRed() & 0xFF, baseEdge.getGreen() & 0xFF, baseEdge.getBlue() & 0xFF);
        }

        // Flipped, so t is 1 at the wedge front and 0 at its base.
        final double t = radialRatio(new PointF(x, y), hitRef, true);
        if (t == -1.0) {
            return null;
        }
        return lookupRamp(ramp, t);
    }
}
