package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GradientSource;
import com.aspose.omr.hittest.QuadHitTest;

import java.util.List;

/**
 * Mapper that looks up colors in ramps built once from the gradient's stops.
 */
public class PrecomputedRampMapper extends AbstractRampMapper<QuadHitTest> {
    private final List<BrushColor[]> ramp;

    /**
     * Creates a precomputing mapper for the gradient.
     *
     * @param brush the gradient source
     */
    public PrecomputedRampMapper(GradientSource brush) {
        super(brush);
        // The ramp is built once, from the stop ratios and offsets read in the super constructor.
        this.ramp = buildStopRamps();
    }

    @Override
    public BrushColor mapColor(float x, float y, QuadHitTest hit) {
        // Flipped, so t is 1 at vertexA. lookupRamp clamps values outside [0, 1].
        final double t = axialRatio(new PointF(x, y), hit, true);
        if (t == -1.0) {
            return null;
        }
        return lookupRamp(ramp, t);
    }
}
