package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GradientSource;
import com.aspose.omr.hittest.QuadHitTest;

import java.util.List;

/**
 * Mapper that uses a list-based ramp for color mapping.
 * Picks colors from sampled segments between the gradient stops.
 */
public class ListRampMapper extends InterpolatingMapper<QuadHitTest> {
    protected List<BrushColor[]> ramp;

    /**
     * Creates a list-based ramp mapper.
     *
     * @param brush the gradient source
     */
    public ListRampMapper(GradientSource brush) {
        super(brush);
        // One 256-entry run per adjacent stop color, whatever the stop positions are.
        this.ramp = buildSegments(brush.getStops().getColors());
    }

    @Override
    public BrushColor mapColor(float x, float y, QuadHitTest hit) {
        // Positions are read on every call. pickSegment pairs them with the runs built at
        // construction.
        final float[] stops = gradient.getStops().getPositions();
        return shadeWithRamp(new PointF(x, y), hit, ramp, stops, true);
    }

    protected BrushColor shadeWithRamp(PointF pt, QuadHitTest hit, List<BrushColor[]> src, float[] offsets, boolean rev) {
        // rev is passed as the flip flag of axialRatio.
        final double t = axialRatio(pt, hit, rev);
        if (t == -1.0) {
            return null;
        }
        return pickSegment(t, src, offsets);
    }
}
