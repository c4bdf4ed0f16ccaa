package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GradientSource;
import com.aspose.omr.hittest.QuadHitTest;

/**
 * Mapper that uses an inverted ramp for color mapping.
 * Provides gradient mapping where the ramp direction is reversed.
 */
public class InvertedRampMapper extends ListRampMapper {
    /**
     * Creates an inverted ramp mapper.
     *
     * @param  brush the brush configuration that defines gradient parameters
     */
    public InvertedRampMapper(GradientSource brush) {
        super(brush);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BrushColor mapColor(float x, float y, QuadHitTest hit) {
        // Differs from ListRampMapper only in the unflipped ratio, which makes t 0 at vertexA.
        QuadHitTest hitRef = hit;
        final float[] stops = gradient.getStops().getPositions();
        return shadeWithRamp(new PointF(x, y), hitRef, ramp, stops, false);
    }
}
