/*
 * Colors wedge pixels by their place between the wedge's front and base, blending the stop colors
 * at that ratio. Pixels inside the wedge get the last two stops blended at t=1. A null result
 * marks a pixel whose rays miss the wedge edges. At least two stops are needed.
 */
package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry2.GradientSource;
import com.aspose.omr.geometry2.ColorBlend;
import com.aspose.omr.hittest.WedgeHitTest;

/**
 * Mapper that blends the gradient stops across a wedge region.
 */
public class BoundedGradientMapper extends InterpolatingMapper<WedgeHitTest> {
    /**
     * Creates a mapper for bounded gradients.
     */
    public BoundedGradientMapper(GradientSource brush) {
        super(brush);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BrushColor mapColor(float x, float y, WedgeHitTest hit) {
        final ColorBlend gs = gradient.getStops();
        final BrushColor[] zColors = gs.getColors();
        final float[] zOffsets = gs.getPositions();

        if (hit.insideWedge(x, y)) {
            BrushColor[] g = new BrushColor[]{
                    zColors[zColors.length - 1],
                    zColors[zColors.length - 2]
            };
            // The last two stops are listed in reverse, so blendStops swaps them back when their
            // offsets descend.
            return blendStops(1.0, g, new float[]{zOffsets[zOffsets.length - 1], zOffsets[zOffsets.length - 2]});
        }

        // The flip makes t 1 at the wedge front and 0 at the base.
        final double t = radialRatio(new PointF(x, y), hit, true);
        if (t == -1.0) {
            return null;
        }
        return blendStops(t, zColors, zOffsets);
    }
}
