package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GradientSource;
import com.aspose.omr.hittest.QuadHitTest;

/**
 * Mapper that blends from the base color to the first given color along the quad's axis.
 */
public class FixedRampMapper extends AbstractColorMapper<QuadHitTest> {
    private final BrushColor[] colors;

    /**
     * Creates a fixed-size ramp mapper.
     *
     * @param brush  the gradient source
     * @param levels colors whose first entry ends the ramp
     */
    public FixedRampMapper(GradientSource brush, BrushColor[] levels) {
        super(brush);
        // Only levels[0] is used, so levels must not be empty.
        colors = sampleSegment(brush.getBaseColor(), levels[0]);
    }

    @Override
    public BrushColor mapColor(float x, float y, QuadHitTest hit) {
        // Unflipped, so index 0 of the run maps to vertexA. colorAt clamps positions past crossA
        // to the last entry.
        final double pt = axialRatio(new PointF(x, y), hit, false);
        if (pt == -1.0) {
            return null;
        }
        return colorAt(colors, pt);
    }
}
