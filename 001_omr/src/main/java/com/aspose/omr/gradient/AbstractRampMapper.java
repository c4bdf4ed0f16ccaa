/*
 * Adds ramp-stop handling to the color mapper base. It copies the ramp's factors and positions,
 * which are read pairwise by index. It maps a ratio into a stop pair's factor range to shade a
 * color. It prebuilds one sampled run per stop pair, blending the base color with the gradient's
 * first color. lookupRamp then finds the run whose offsets contain a clamped ratio.
 */
package com.aspose.omr.gradient;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.geometry2.GradientSource;
import com.aspose.omr.hittest.HitTest;
import com.aspose.omr.blend.ColorBlend;
import com.aspose.omr.blend.SegmentSampler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the mappers that shade colors by the gradient's ramp stops.
 */
public abstract class AbstractRampMapper<T extends HitTest> extends AbstractColorMapper<T> {
    protected float[] stopRatios;
    protected float[] stopOffsets;

    /**
     * Creates a ramp-based mapper.
     */
    protected AbstractRampMapper(GradientSource brush) {
        super(brush);
        // stopRatios[i] belongs to stopOffsets[i]; the code indexes both arrays with the same i.
        stopRatios = brush.getRamp().getFactors();
        stopOffsets = brush.getRamp().getPositions();
    }

    protected BrushColor shade(double t, BrushColor target, double orig, double fin, double r0, double r1) {
        return shadeColor(target, interpolateStop(t, orig, fin, r0, r1));
    }

    protected BrushColor shadeInverse(double t, BrushColor target, double orig, double fin, double r0, double r1) {
        return shadeColor(target, 1.0 - interpolateStop(t, orig, fin, r0, r1));
    }

    protected double interpolateStop(double t, double orig, double fin, double r0, double r1) {
        // Maps t from orig..fin linearly onto r0..r1, for example t=0.5 over 0..1 with r0=0.2 and
        // r1=0.8 gives 0.5. The second branch is the same line written from r1.
        return r0 <= r1 ? r0 + (t - orig) / (fin - orig) * (r1 - r0) : r1 + (1.0 - (t - orig) / (fin - orig)) * (r0 - r1);
    }

    protected List<BrushColor[]> buildStopRamps() {
        final int samplesPerStop = 256;
        final BrushColor axis = gradient.getBaseColor();
        final BrushColor baseColor = gradient.getColors()[0];

        List<BrushColor[]> out = new ArrayList<>(stopOffsets.length - 1);
        for (int i = 0; i < stopOffsets.length - 1; i++) {
            float low = stopOffsets[i];
            float high = stopOffsets[i + 1];
            float r = stopRatios[i];
            float r1 = stopRatios[i + 1];

            // Each stop's color blends the base color and the first color, weighted by the stop's
            // factor and its complement.
            BrushColor rStop = ColorBlend.blend(axis, baseColor, r, 1.0f - r);
            BrushColor r1Stop = ColorBlend.blend(axis, baseColor, r1, 1.0f - r1);

            // The run length follows the stop's width, for example offsets 0 and 0.5 give
            // ceil(128)=128 samples. Equal offsets give an empty run, which lookupRamp skips.
            int len = (int) Math.ceil(Math.abs(high - low) * samplesPerStop);

            SegmentSampler sampler = new SegmentSampler(len);
            out.add(sampler.sample(rStop, r1Stop));
        }

        return out;
    }

    protected BrushColor lookupRamp(List<BrushColor[]> blends, double t) {
        t = Math.max(0.0, Math.min(1.0, t));

        // Pairs are scanned from the last down, so a t on a shared offset takes the higher pair.
        // Descending offsets are measured from the low offset.
        for (int i = stopOffsets.length - 1; i > 0; i--) {
            final float low = stopOffsets[i - 1];
            final float high = stopOffsets[i];

            if (low == high) {
                continue;
            }

            if (low <= t && t <= high) {
                return colorAt(blends.get(i - 1), (t - low) / (high - low));
            } else if (high <= t && t <= low) {
                return colorAt(blends.get(i - 1), (low - t) / (low - high));
            }
        }

        // A t outside every non-empty pair yields the color built from 0.
        return BrushColor.fromInt(0);
    }
}
